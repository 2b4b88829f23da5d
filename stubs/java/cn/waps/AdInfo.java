// Stand-in for the cn.waps ad SDK, not a rebuild: ads come from stubs/resources/standin/ads.json.
package cn.waps;

import android.graphics.Bitmap;
import android.graphics.Color;

public class AdInfo {
	private final String adId;
	private final String adName;
	private final String adText;
	private final String description;
	private final int filesize;
	private final String color;
	private final String[] imageUrls;

	AdInfo(String adId, String adName, String adText, String description, int filesize,
			String color, String imageUrl) {
		this.adId = adId;
		this.adName = adName;
		this.adText = adText;
		this.description = description;
		this.filesize = filesize;
		this.color = color;
		this.imageUrls = new String[] { imageUrl };
	}

	public String getAdId() {
		return adId;
	}

	public String getAdName() {
		return adName;
	}

	public String getAdText() {
		return adText;
	}

	public String getDescription() {
		return description;
	}

	public int getFilesize() {
		return filesize;
	}

	/** A small icon in the ad's colour. */
	public Bitmap getAdIcon() {
		Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
		icon.eraseColor(Color.parseColor(color));
		return icon;
	}

	public String[] getImageUrls() {
		return imageUrls;
	}
}
