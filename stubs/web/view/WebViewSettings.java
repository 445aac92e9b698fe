/* Stand-in for the host app's WebViewSettings (the host is not part of this project). */
package web.view;

public class WebViewSettings {
}
