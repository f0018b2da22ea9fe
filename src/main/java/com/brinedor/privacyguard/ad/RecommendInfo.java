/*
 * Holds the catalogue of recommended apps as five parallel static arrays, so entry i in every
 * array describes the same app. A reader takes one index and pulls the name resource, package
 * name, link, icon and description from the same position. Every array must keep the same length
 * and order.
 */
package com.brinedor.privacyguard.ad;

import antivirus.applock.cm.security.clean.master.R;

public class RecommendInfo {
	/**
	 * String resource ids for the display names. Position i matches position i in the package,
	 * link, icon and description arrays.
	 */
	public static int[] recommendnamelist={
		R.string.recomm_appname_pip,
		R.string.recomm_appname_applock,
		R.string.recomm_appname_pipcamera,
	};	
	
	/**
	 * Package names in the same order as the names above.
	 */
	public static String[] recommendpacknamelist={
		"com.brinedor.locker",
		"com.brinedor.applock",
		"com.pipcamera.activity"
	};
	
	public static String[] recommendurllist={ 
		"https://ad.apps.fm/tlCc6LjYBzSFfvfjw8U88q5px440Px0vtrw1ww5B54yL-eJ9bboyZZseuEDBa3i-BmxV3eHnWWw1wxP6T3lfORAL3Z5BKtk7aF397ah2Htk",
		"https://ad.apps.fm/_b8PUQAx36AhTPz3Z2p_hK5px440Px0vtrw1ww5B54yZhYEIEzdcxCOnyV6RFyDJb0FFVvn4WMSekRTq2CJujNS-ZKLEsmD7UafgJBANpa8",
		"https://ad.apps.fm/Gv0opxiHGOg9EbsvNjOpBa5px440Px0vtrw1ww5B54xNK9z491D6XdiiT2B2I3T76jC-lqyVMIgE7Nv_G_WGhiM3Eqsm11stMsh0Y6oXUD_wmGoCp43dyUyi8sCzsPeK"
	};
	
	public static int[] recommendiconlist={
		R.drawable.recomm_icon_piplocker,
		R.drawable.applock_icon_96,
		R.drawable.recomm_icon_pipcamera,
	};
	
	/**
	 * Plain-text descriptions, not resources; the third entry uses non-breaking spaces between its
	 * words.
	 */
	public static String[] recommenDescList={  
		"The most powerful lock screen in the world",
		"A smart privacy guard , is designed to lock apps!",
		"Photo\u00a0Collage\u00a0Maker\u00a0and\u00a0Photo\u00a0Editor\u00a0with\u00a0amazing\u00a0Photo\u00a0Filters", 
	};	
}
