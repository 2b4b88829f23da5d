/*
 * Opens the Baidu Frontia social-share panel for a post. It builds the share content from the post
 * text, a fixed link and, when it is cached locally, the post's first picture. It then registers
 * client ids for each platform and reports the outcome through ShareListener as croutons.
 */
package com.norrilia.neihan.emoticon;

import android.app.Activity;
import android.net.Uri;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaAuthorization;
import com.baidu.frontia.api.FrontiaSocialShare;
import com.baidu.frontia.api.FrontiaSocialShareContent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norrilia.neihan.R;
import com.norrilia.neihan.application.App;
import com.norrilia.neihan.model.Picture;
import com.norrilia.neihan.model.Post;

import java.io.File;

public class ShareHelper {

	public static void shareContent(final Activity context, Post post) {
		FrontiaSocialShareContent imageContent = new FrontiaSocialShareContent();
		imageContent.setTitle("来自"+context.getResources().getString(R.string.app_name));
		imageContent.setContent(post.getContent());
		imageContent.setLinkUrl("http://api.example/app.html");
		// Only the first picture is used. A post without pictures shares its text and the link and
		// leaves the WeChat media type unset.
		if (post.getPics() != null && post.getPics().size() > 0) {
			String url = ((Picture) post.getPics().get(0)).getUrl();
			File image = ImageLoader.getInstance().getDiskCache().get(url);
			// The image has to be in the image loader's disk cache already; otherwise WeChat type
			// 1 is used and no image is attached.
			if (image.exists()) {
				imageContent.setImageUri(Uri.parse(image.getAbsolutePath()));
				imageContent.setWXMediaObjectType(2); //微信分享图片
			} else {
				imageContent.setWXMediaObjectType(1); 
			}
		}
		FrontiaSocialShare socialShare = Frontia.getSocialShare();
		socialShare.setContext(context);
        socialShare.setClientId(FrontiaAuthorization.MediaType.SINAWEIBO.toString(), "YOUR_SINA_WEIBO_APP_ID");
        socialShare.setClientId(FrontiaAuthorization.MediaType.QZONE.toString(), "YOUR_QQ_APP_ID");
        socialShare.setClientId(FrontiaAuthorization.MediaType.QQFRIEND.toString(), "YOUR_QQ_APP_ID");
        socialShare.setClientName(FrontiaAuthorization.MediaType.QQFRIEND.toString(), App.instance.getResources().getString(R.string.app_name));
        socialShare.setClientId(FrontiaAuthorization.MediaType.WEIXIN.toString(), "YOUR_WEIXIN_APP_ID");

		// The panel is shown over the activity's decor view.
		socialShare.show(context.getWindow().getDecorView(), imageContent,
				FrontiaSocialShare.FrontiaTheme.LIGHT, new ShareListener(context));
	}

}
