/*
 * Presents posts awaiting review one at a time and sends the user's pass or reject verdict to the
 * server. Posts are fetched a page at a time into tieList, and showCurrentTie displays the head of
 * that list. After a successful verdict that post is removed and the next one shown, and an
 * emptied list triggers a fetch of the following page. A post's first picture comes from the disk
 * cache or is downloaded, then drawn in a freshly built ImageWebView that loads a local HTML page.
 * A background watcher and the main-thread handler resend the image parameters until the page
 * calls loadImageFinished.
 */
package com.norrilia.neihan.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.norrilia.neihan.R;
import com.norrilia.neihan.activity.base.BaseSwipeBackActivity;
import com.norrilia.neihan.application.App;
import com.norrilia.neihan.emoticon.ActivityNavigator;
import com.norrilia.neihan.emoticon.CroutonHelper;
import com.norrilia.neihan.emoticon.DiskCacheUtils;
import com.norrilia.neihan.emoticon.net.AsyncCallback;
import com.norrilia.neihan.emoticon.net.HttpMode;
import com.norrilia.neihan.emoticon.net.HttpRequest;
import com.norrilia.neihan.model.Picture;
import com.norrilia.neihan.model.Post;
import com.norrilia.neihan.view.DrawableTextButton;
import com.norrilia.neihan.view.EmoTextView;
import com.norrilia.neihan.view.ImageWebView;
import com.norrilia.neihan.view.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.droidparts.net.http.HTTPException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShenTieActivity extends BaseSwipeBackActivity implements View.OnClickListener,ImageWebView.ImageWebViewListener
{
	LinearLayout noTieLayout;
	LinearLayout actionLayout;
	private RelativeLayout photoContainer;
	private Button publishButton;
	ProgressBar loadingBar;
	private DrawableTextButton passButton;
	private DrawableTextButton unpassButton;
	EmoTextView contentView;
	TextView messageView;
	/**
	 * The post on screen, taken from element 0 of tieList; submitAudit sends its id and removes it
	 * from the list on success.
	 */
	Post currentTie;
	/**
	 * Disk-cache location of the current post's first picture; the polling thread checks it and
	 * loadImageParams passes its absolute path to the page.
	 */
	File imageFile;
	ImageWebView imageWebView;
	/**
	 * Starts at 0 and is incremented before each fetch, so the first request asks for page 1.
	 */
	int currentPage=0;
	private int pageSize=5;
	List tieList=new ArrayList();
	private LoadingDialog loadingDialog=null;
	/**
	 * Volatile because loadImageFinished writes it on the main thread while the watcher thread
	 * reads it.
	 */
	volatile boolean imageLoaded=false;
	private Thread imageWatcher;
	// 888 resends the image parameters to the web view, 999 shows the downloaded image
	Handler handler=new android.os.Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				case 888:
					loadImageParams();
					break;
				case 999:
					showImage();
					break;
			}
		}
	};
	@Override
	public void initView()
	{
		actionBar.setTitle(R.string.txt_shentie);
		setContentView(R.layout.activity_shen_tie);
		noTieLayout=(LinearLayout)findViewById(R.id.ll_notie);
		actionLayout=(LinearLayout)findViewById(R.id.ll_action);
		photoContainer=(RelativeLayout)findViewById(R.id.ll_photo_container);
		publishButton=(Button)findViewById(R.id.btn_publish);
		loadingBar=(ProgressBar)findViewById(R.id.pb_loading);
		passButton=(DrawableTextButton)findViewById(R.id.dtb_pass);
		unpassButton=(DrawableTextButton)findViewById(R.id.dtb_unpass);
		contentView=(EmoTextView)findViewById(R.id.tv_content);
		messageView=(TextView)findViewById(R.id.tv_message);
		publishButton.setOnClickListener(this);
		contentView.setOnClickListener(this);
		passButton.setOnClickListener(this);
		unpassButton.setOnClickListener(this);
		showCurrentTie();
	}



	/**
	 * Resets the views and destroys any previous web view so the container holds at most one, then
	 * either fetches more posts or shows the head of the list.
	 */
	final void showCurrentTie()
	{
		actionLayout.setVisibility(View.GONE);
		messageView.setText("");
		messageView.setVisibility(View.GONE);
		if(imageWebView!=null)
		{
			photoContainer.removeView(imageWebView);
			imageWebView.removeAllViews();
			imageWebView.destroy();
		}
		// An empty list fetches the next page; on a non-empty response loadTieList calls back into
		// this method, which then takes the else branch.
		if(tieList.size()<=0)
		{
			currentPage++;
			loadTieList();
		}
		else
		{
			currentTie=(Post)tieList.get(0);
			contentView.setText("");
			contentView.setEmoText(currentTie.getContent());
			// Only an exactly empty string hides the text view.
			if("".equals(currentTie.getContent()))
			{
				contentView.setVisibility(View.GONE);
			}
			else
			{
				contentView.setVisibility(View.VISIBLE);
			}
			if(currentTie.getPics()!=null&&currentTie.getPics().size()>0)
			{
				String url=((Picture)currentTie.getPics().get(0)).getUrl();
				imageFile=DiskCacheUtils.getCachedFile(this, url);
				// A cached file skips the download and is shown at once.
				if(imageFile.exists())
				{
					showImage();
				}
				else
				{
					downloadImage(url);
				}
			}
			else
			{
				actionLayout.setVisibility(View.VISIBLE);
				messageView.setText("本帖没有图片");
				messageView.setVisibility(View.VISIBLE);
			}
		}
	}

	private void downloadImage(String url)
	{
		ImageLoader.getInstance().loadImage(url, null, null,new ImageLoadingListener()
		{
			@Override
			public void onLoadingStarted(String imageUri, View view)
			{
				messageView.setText("正在加载图片，请耐心等待");
				messageView.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason)
			{
				messageView.setText("图片加载失败");
				messageView.setVisibility(View.VISIBLE);
				actionLayout.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
			{
				actionLayout.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view)
			{
				
			}
		},new ImageLoadingProgressListener()
		{
			@Override
			public void onProgressUpdate(String imageUri, View view, int current, int total)
			{
				loadingBar.setVisibility(View.VISIBLE);
				// For example, 300 of 1200 bytes gives 0.25, so the bar is set to 25.
				float percent=(float)current/(float)total;
				float progress=percent*100;
				loadingBar.setProgress((int)progress);
				// Reaching 100 percent does not mean the file is already in the disk cache, so a
				// thread polls for it.
				if(progress>=100)
				{
					loadingBar.setVisibility(View.GONE);
					// wait until the downloaded file shows up in the disk cache
					new HandlerThread("checkPicExists")
					{
						@Override
						public void run()
						{
							boolean busy=true;
							while(busy)
							{
								try
								{
									// Checks once a second and loops until the file exists, then
									// posts 999 so showImage runs on the main thread.
									sleep(1000);
									if(imageFile.exists())
									{
										busy=false;
										handler.obtainMessage(999).sendToTarget();
									}
								}
								catch(InterruptedException e)
								{
									e.printStackTrace();
								}
							}
						}
					}.start();
				}
			}
		});
	}

	private void loadTieList()
	{
		// The request body carries the user id, the page number and the page size of 5.
		JSONObject jo=new JSONObject();
		try
		{
			jo.put("userId", App.instance.user.getId());
			jo.put("currentPage", currentPage);
			jo.put("countPerPage", pageSize);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		HttpRequest
			.create(activity,"",HttpMode.Dialog)
			.request("http://api.example/getData!getWeiShenTiezi", jo.toString(), JSONArray.class, new AsyncCallback<JSONArray>()
			{
				@Override
				public void onError(Exception e)
				{
					e.printStackTrace();
					CroutonHelper.showConfirm(activity,"获取列表失败");
					// Steps the page back so the next attempt increments to the same page again;
					// for example, a failed page 3 returns to 2 and the retry asks for 3. Page 1
					// is left as is.
					if(currentPage>1)
					{
						currentPage--;
					}
					actionLayout.setVisibility(View.GONE);
				}

				@Override
				public void onHttpError(HTTPException e)
				{
					onError(e);
					super.onHttpError(e);
				}

				@Override
				public void onComplate(JSONArray result)
				{
					// An empty page means nothing is left to review, so only the no-posts layout
					// stays visible.
					if(result.length()<=0)
					{
						noTieLayout.setVisibility(View.VISIBLE);
						actionLayout.setVisibility(View.GONE);
						loadingBar.setVisibility(View.GONE);
						messageView.setVisibility(View.GONE);
						contentView.setVisibility(View.GONE);
					}
					else
					{
						// Replaces the list with the new page; showCurrentTie then displays its
						// first post.
						tieList.clear();
						tieList.addAll(Post.parsePosts(result,"weishen",activity));
						showCurrentTie();
					}
				}
			});
	}

	/**
	 * Action is "pass" or "unpass", chosen by the button tapped in onClick.
	 */
	private void submitAudit(final String action)
	{
		JSONObject jo=new JSONObject();
		try
		{
			jo.put("userId", App.instance.user.getId());
			jo.put("tieId", currentTie.getId());
			jo.put("action", action);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		HttpRequest
			.create(activity,"",HttpMode.Dialog)
			.request("http://api.example/getData!passOrUnpass", jo.toString(), JSONObject.class, new AsyncCallback<JSONObject>()
			{
				@Override
				public void onError(Exception e)
				{
					e.printStackTrace();
					CroutonHelper.showConfirm(activity,"审帖失败，请重试");
				}

				@Override
				public void onHttpError(HTTPException e)
				{
					onError(e);
					super.onHttpError(e);
				}

				@Override
				public void onComplate(JSONObject result)
				{
					// A response containing errMsg counts as a failure even though the request
					// completed; the post stays current so the user can retry.
					if(result.has("errMsg"))
					{
						CroutonHelper.showConfirm(activity,"审帖失败，请重试");
					}
					else
					{
						// Removing it first makes the next post the head; removing the last one
						// leads showCurrentTie to fetch the next page.
						tieList.remove(currentTie);
						showCurrentTie();
					}
				}
			});
	}

	public void onClick(View v)
	{
		if(v==publishButton)
		{
			// Publishing leaves this screen: the publish screen opens and this one finishes.
			ActivityNavigator.startActivityWithSlide(activity, PublishActivity.class);
			finish();
		}
		else if(v==contentView)
		{
			if(!expanded)
			{
				// Switches between the full text and a single line; expanded records which state
				// is showing.
				contentView.setLines(9999);
			}
			else
			{
				contentView.setLines(1);
			}
			expanded=!expanded;
		}
		else if(v==passButton)
		{
			submitAudit("pass");
		}
		else if(v==unpassButton)
		{
			submitAudit("unpass");
		}
	}
	boolean expanded=false;

	@Override
	protected void onDestroy()
	{
		if(imageWebView!=null)
		{
			photoContainer.removeView(imageWebView);
			imageWebView.removeAllViews();
			imageWebView.destroy();
			// Clearing the field ends the watcher loop, which stops once imageWebView is null.
			imageWebView=null;
		}
		super.onDestroy();
	}

	// Image Webview related start
	// ----------------------------------------------------------------

	final void loadImageParams()
	{
		// Divides pixel sizes by the density to get density-independent units; for example, 1080
		// px at density 3 gives 360. The height leaves out the status bar.
		int screenWidth=(int)(App.getScreenWidth()/App.density);
		int screenHeight=(int)((App.getScreenHeight()-App.getStatusBarHeight())/App.density);
		// The page receives a query-style string with the file path, the two sizes and islong set
		// to 0.
		String params="url="+imageFile.getAbsolutePath()+"&width="+screenWidth+"&height="+screenHeight+"&islong=0";
		imageWebView.loadParams(params);
	}

	final void showImage()
	{
		actionLayout.setVisibility(View.VISIBLE);
		messageView.setVisibility(View.GONE);
		loadingDialog=LoadingDialog.show(context);
		loadingDialog.show();
		// A new picture is not loaded yet, so the watcher resends its parameters.
		imageLoaded=false;
		// A new web view is built for each picture and added at index 0 of the container, so it is
		// drawn behind the container's other children.
		imageWebView=new ImageWebView(context);
		imageWebView.setVisibility(View.VISIBLE);
		photoContainer.addView(imageWebView,0,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// Setting any WebViewClient keeps page loads inside this web view instead of handing them
		// to another app.
		imageWebView.setWebViewClient(new WebViewClient()
		{
		});
		imageWebView.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				// Once the page has fully loaded the watcher starts resending the parameters;
				// until then the bar tracks the load progress.
				if(newProgress==100)
				{
					loadingBar.setVisibility(View.GONE);
					
					startImageWatcher();
				}
				else
				{
					if(loadingBar.getVisibility()==View.GONE)
					{
						loadingBar.setVisibility(View.VISIBLE);
					}
					loadingBar.setProgress(newProgress);
				}
				super.onProgressChanged(view,newProgress);
			}
		});
		imageWebView.loadUrl("file:///android_asset/imageView.html");
		imageWebView.tapListener=this;
		// Sends the parameters at once; the page may not be ready for them yet, which is why the
		// watcher resends them.
		loadImageParams();
	}
	
	// keeps resending the image parameters until the page reports the image as loaded or the
	// screen is destroyed; one watcher at a time
	final void startImageWatcher()
	{
		// An already running watcher is kept, so repeated page-load callbacks do not start a
		// second one.
		if(imageWatcher!=null&&imageWatcher.isAlive())
		{
			return;
		}
		imageWatcher=new HandlerThread("loadimage")
		{
			@Override
			public void run()
			{
				// Ends when loadImageFinished sets imageLoaded or onDestroy clears imageWebView.
				// Every 2 seconds it posts 888, which resends the parameters on the main thread.
				while(!imageLoaded&&imageWebView!=null)
				{
					try
					{
						Thread.sleep(2000);
						// Rechecks after the sleep because either flag may have changed during the
						// 2 seconds.
						if(!imageLoaded&&imageWebView!=null)
						{
							handler.obtainMessage(888).sendToTarget();
						}
					}
					catch(InterruptedException e)
					{
						e.printStackTrace();
					}
				}
			}
		};
		imageWatcher.start();
	}

	@Override
	public void singleTap()
	{
		// A tap toggles a full-screen view by hiding or showing the action bar, the text and the
		// buttons together.
		if(actionBar.isShowing())
		{
			actionBar.hide();
			contentView.setVisibility(View.GONE);
			actionLayout.setVisibility(View.GONE);
		}
		else
		{
			actionBar.show();
			contentView.setVisibility(View.VISIBLE);
			actionLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void loadImageFinished()
	{
		// Stops the watcher loop. The dialog is dismissed after 1.5 seconds and the field is
		// cleared, so a repeated callback does not dismiss it twice.
		imageLoaded=true;
		if(loadingDialog!=null)
		{
			loadingDialog.dismissDelayed(1500);
			loadingDialog=null;
		}
	}

	// ----------------------------------------------------------------
	// Image Webview related end
}
