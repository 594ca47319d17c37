package com.ss.android.application.app.alert.rate;

/**
 * The white-list prompt: the switch hint over the page that turns the app's switch on.
 */
public class WhiteListPromptController extends SwitchRateController {
}
