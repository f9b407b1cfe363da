/*
 * Request parameters for fetching banners: AppType fixed at 2 plus a banner type chosen at
 * construction.
 */
package com.velletec.cms.http.requestBean;

public class BannersRequest {

	// 广告类型
	public static final int BANNER_TYPE_AD = 1;
	// 首页
	public static final int BANNER_TYPE_HONE = 2;
	/**
	 * There is no accessor for AppType, so it always stays 2.
	 */
	private int AppType = 2;
	private int BannerType;

	/**
	 * Nothing checks the value against the two constants above; any int is stored.
	 */
	public BannersRequest(int bannerType) {
		BannerType = bannerType;
	}

	public int getBannerType() {
		return BannerType;
	}

	/**
	 * The Byte argument is unboxed and widened into the int field.
	 */
	public void setBannerType(Byte bannerType) {
		BannerType = bannerType;
	}

}
