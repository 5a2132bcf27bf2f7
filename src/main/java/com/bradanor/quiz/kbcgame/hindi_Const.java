/*
 * Shared static settings: the banner-ad switch, an ad id, and the share and privacy-policy URLs
 * used by the screens.
 */
package com.bradanor.quiz.kbcgame;

public class hindi_Const {
    public static  boolean isActive_adMob = true;
    
	/*StartApp id for main menu ads */
	public static String StartApp_id = "YOUR_STARTAPP_ID";
	public static String SHARE_APP = "https://play.google.com/store/apps/developer?id=Sample+Maker";
    public static String PRIVACY_POLICY2 =  "https://sample-maker.example/2018/09/privacy-policy.html";

}
