package com.jalvario.sdk.reward;

/** The landscape twin of the portrait reward page: the same page, held in landscape by its manifest entry. */
public class ArRewardLandscapeADActivity extends ArRewardPortraitADActivity {
}
