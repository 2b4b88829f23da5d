/*
 * Lets the signed-in user compose a post of at least 20 characters, with optional emoticons and
 * one optional image, and then publish it. Text edits update the remaining-character counter and
 * the content field. That field is saved to preferences on stop and restored on start. Picking or
 * shooting an image writes a compressed JPEG to imageFile and caches a thumbnail. Whether that
 * file exists decides the dialog items, the publish branch and the cleanup in finish. publish
 * first checks that both netdisk tokens are stored, then either uploads the image behind a
 * progress dialog or queues the publish tasks on a RequestQueue.
 */
package com.norrilia.neihan.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornevik.client.Uploader;
import com.nornevik.client.UploadParams;
import com.norrilia.neihan.R;
import com.norrilia.neihan.adapter.EmoGridAdapter;
import com.norrilia.neihan.adapter.EmoGroupAdapter;
import com.norrilia.neihan.activity.base.BaseSwipeBackActivity;
import com.norrilia.neihan.application.App;
import com.norrilia.neihan.emoticon.AppStorage;
import com.norrilia.neihan.emoticon.BitmapUtils;
import com.norrilia.neihan.emoticon.CroutonHelper;
import com.norrilia.neihan.emoticon.EmoticonRegistry;
import com.norrilia.neihan.emoticon.NetdiskTokenHelper;
import com.norrilia.neihan.emoticon.PrefsStore;
import com.norrilia.neihan.emoticon.net.RequestQueue;
import com.norrilia.neihan.model.Group;
import com.norrilia.neihan.model.ImageFile;
import com.norrilia.neihan.view.EmoEditText;

import eu.inmite.android.lib.dialogs.IListDialogListener;
import eu.inmite.android.lib.dialogs.ISimpleDialogListener;
import eu.inmite.android.lib.dialogs.ListDialogFragment;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

public class PublishActivity extends BaseSwipeBackActivity implements
		TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener, IListDialogListener,
		ISimpleDialogListener, it.sephiroth.android.library.widget.AdapterView.OnItemClickListener {
	static final String TAG = PublishActivity.class.getSimpleName();
	/**
	 * Request codes passed to startActivityForResult, so onActivityResult can tell a gallery pick
	 * (999) from a camera shot (888).
	 */
	private static int REQUEST_PICK = 999;
	private static int REQUEST_CAMERA = 888;
	private ImageButton selectPicButton, emoButton;
	private Button sendButton;
	private TextView countText;
	private ImageView thumbView;
	EmoEditText contentEdit;

	/**
	 * Every image operation works on this file: the camera writes here, loadImage overwrites it
	 * with the compressed JPEG, and upload and cleanup read it. The name is built once per
	 * activity instance; for user id 7 it is user_7_, then the creation time in milliseconds, then
	 * .jpg, inside AppStorage.storageDir.
	 */
	File imageFile = new File(AppStorage.storageDir + "user_"
			+ App.instance.user.getId() + "_" + new Date().getTime() + ".jpg");
	/**
	 * Latest text of the editor, kept in step by afterTextChanged; the send check and the saved
	 * draft read this string rather than the view.
	 */
	String content = "";
	/**
	 * 缓存bitmap用于界面重绘
	 */
	private Bitmap thumbBitmap;
	private boolean hasValidImage = true;
	//表情view
	private LinearLayout emoContainer;
	private HListView emoGroupList;
	private GridView emoGrid;
	private List emoGroups;
	private EmoGroupAdapter groupAdapter;
	private EmoGridAdapter emoAdapter;

	/**
	 * 加载并压缩图片
	 * 
	 * @param path
	 */
	private void loadImage(String path) {
		// Decodes a downsampled bitmap, then rewrites imageFile with it as JPEG, so a camera shot
		// is read from and written back to the same file. The 500x500 thumbnail stays in
		// thumbBitmap so onResume can show it again.
		Bitmap bitmap = BitmapUtils.decodeSampledBitmap(path);
		BitmapUtils.saveBitmapAsJpeg(bitmap, imageFile);
		thumbBitmap = ThumbnailUtils.extractThumbnail(bitmap, 500, 500);
		thumbView.setImageBitmap(thumbBitmap);
		thumbView.setVisibility(View.VISIBLE);
	}

	/**
	 * 相机重绘
	 */
	private void refreshImage() {
		// The camera already wrote into imageFile through EXTRA_OUTPUT, so the shot is loaded back
		// from that path.
		loadImage(imageFile.getAbsolutePath());
	}

	/**
	 * 发表话题
	 */
	private void publish() {
		//检测是否已经获取token，如果没有则请求获取
		if ("".equals(NetdiskTokenHelper.getBaiduToken(context))) {
			// The token request is only started here; nothing is published, so the user must tap
			// send again once the token arrives. The Baidu token is checked before the NorneVik
			// token.
			NetdiskTokenHelper.requestAccessToken(context, 1);
			CroutonHelper
					.showConfirm(activity, "正在获取Token请稍后再试");
		}else if("".equals(NetdiskTokenHelper.getNorneVikToken(context))){
			// This runs only when the Baidu token is present and the NorneVik token is still empty.
			NetdiskTokenHelper.requestAccessToken(context, 2);
			CroutonHelper
					.showConfirm(activity, "正在获取Token请稍后再试");
		}else if (!hasValidImage) {
			CroutonHelper.showConfirm(activity,
					"您选择的图片无法解析，请重新选择");
		} else if (imageFile.exists()) {
			// 本地path存在则上传图片
			uploadImage();
		} else {
			// Without an image file, only the text is sent through the request queue.
			startUploadFlow();
		}
	}

	/**
	 * Holds the queue built by startUploadFlow; each call replaces it with a new one.
	 */
	RequestQueue uploadTask = null;

	/**
	 * Builds a non-cancelable queue tagged "0" that shows progress, adds an optional image upload,
	 * then the publish task, then the result task, and starts it. When publish calls this, the
	 * image file is absent, so only the last two are added.
	 */
	final void startUploadFlow() {
		uploadTask = new RequestQueue(activity);
		uploadTask.setCancelable(false).setTag("0").setShowProgress(true);
		if (imageFile.exists()) {
			uploadTask.add(new PicUploadTask(this,"uploadPicToBaidu",true));
		}
		uploadTask.add(new PublishTask(this,"publishTiezi",true))
		.add(new PublishSuccessTask(this,"showResult",false)).start();
	}

	private void uploadImage() {

		try {
			if (false) {
				throw (new IOException());
			}
			// The dialog cannot be dismissed by touching outside it and is handed to
			// PublishUploadCallback together with this activity.
			final ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage("正在处理请稍后...");
			progressDialog.show();
			// The shared upload parameters take the getNorneVikToken value before the upload
			// starts.
			UploadParams uploadParams = UploadParams.getInstance();
			uploadParams.setToken(NetdiskTokenHelper.getNorneVikToken(context));

			// The remote path is the fixed prefix joined directly to the local file name, e.g.
			// /neihan/downloadpic1user_7_….jpg, with no separator between them.
			Uploader.getInstance().upload(imageFile.getAbsolutePath(), 
					"/neihan/downloadpic1"+imageFile.getName(), 
					uploadParams, new PublishUploadCallback(this, progressDialog));
			
		} catch (IOException ex) {
			ex.printStackTrace();
			CroutonHelper.showConfirm(activity,
					"意外错误，请重试");
		}

	}

	@Override
	public void initView() {
		actionBar.setTitle(R.string.txt_publish);
		setContentView(R.layout.activity_publish);
		selectPicButton = (ImageButton) findViewById(R.id.ib_p_selpic);
		emoButton = (ImageButton) findViewById(R.id.ib_p_selemo);
		thumbView = (ImageView) findViewById(R.id.iv_p_thumb);
		sendButton = (Button) findViewById(R.id.btn_p_send);
		countText = (TextView) findViewById(R.id.tv_p_clear);
		contentEdit = (EmoEditText) findViewById(R.id.et_p_content);
		// The counter starts at MAX_NUM and is also clickable; onClick then offers to clear the
		// text.
		countText.setText("" + MAX_NUM);
		selectPicButton.setOnClickListener(this);
		emoButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		countText.setOnClickListener(this);
		contentEdit.addTextChangedListener(this);
		contentEdit.setOnClickListener(this);
		//初始化emoticon群组
		emoContainer = (LinearLayout) findViewById(R.id.ll_emo_container);
		emoGrid = (GridView) findViewById(R.id.gv_emo);
		emoGroupList = (HListView) findViewById(R.id.hlv_emo_group);
		// The first group fills the grid; with an empty list the grid starts without an adapter.
		emoGroups = EmoticonRegistry.buildPacks();
		groupAdapter = new EmoGroupAdapter(emoGroups, context);
		emoGroupList.setAdapter(groupAdapter);
		emoGroupList.setOnItemClickListener(this);
		//初始化gridview
		if(emoGroups.size()>0){
			Group g = (Group) emoGroups.get(0);
			emoAdapter = new EmoGridAdapter(g.getItems(), context);
			emoGrid.setAdapter(emoAdapter);
		}
		emoGrid.setOnItemClickListener(this);
		//清除缓存文件夹
		File[] files = imageFile.getParentFile().listFiles();
		for (int i = 0;i<files.length;i++) {
			files[i].delete();
		}
	}

	/**
	 * Character limit shown by the counter; e.g. 25 typed characters display 375. The count uses
	 * String length, so it goes negative past 400.
	 */
	static int MAX_NUM = 400;

	@Override
	public void afterTextChanged(Editable ed) {
		countText.setText((MAX_NUM - ed.toString().length()) + "");
		content = ed.toString();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void finish() {
		// Removes the working image whenever the activity finishes, whether or not the post was
		// sent.
		if (imageFile.exists()) {
			imageFile.delete();
		}
		super.finish();
	}
	//内涵群组处理
	@Override
	public void onItemClick(it.sephiroth.android.library.widget.AdapterView<?> parent, View view,
			int position, long id) {
		//加载对应tab
		Group g = (Group) emoGroups.get(position);
		// Tapping a group replaces emoAdapter with one for that group's items, so later grid taps
		// index the new group.
		emoAdapter = new EmoGridAdapter(g.getItems(), context);
		emoGrid.setAdapter(emoAdapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results leave the current image unchanged. A pick must carry a "single_path"
		// extra naming the chosen file.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_PICK && data != null) {
				loadImage(data.getStringExtra("single_path"));
			} else if (requestCode == REQUEST_CAMERA) {
				refreshImage();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == selectPicButton) {
			String[] list;
			// 已选择图片时额外显示删除项
			if (imageFile.exists()) {
				// The delete entry is index 2, which matches the number == 2 branch in
				// onListItemSelected.
				list = new String[] { "本地图片", "立即拍照", "删除图片" };
			} else {
				list = new String[] { "本地图片", "立即拍照" };
			}

			ListDialogFragment.createBuilder(this, getSupportFragmentManager())
					.setItems(list).setCancelButtonText("关闭").show();
		} else if (v == countText) {
			// Request code 99 lets onPositiveButtonClicked recognise this confirmation and clear
			// the editor.
			SimpleDialogFragment.createBuilder(this,
					getSupportFragmentManager()).setTitle("确认")
					.setMessage("清除已输入文字？").setPositiveButtonText("是")
					.setNegativeButtonText("否").setRequestCode(99).show();
		} else if (v == sendButton) {
			// Checks the cached content string; e.g. 19 characters only shows a message, while 20
			// go on to publish.
			if (content.length() >= 20) {
				publish();
			} else {
				CroutonHelper.showConfirm(activity, "内容至少20字");
			}
		}else if (v==emoButton){
			//切换表情界面
			if(emoContainer.getVisibility()==View.GONE){
				emoContainer.setVisibility(View.VISIBLE);
			}else{
				emoContainer.setVisibility(View.GONE);
			}
		}else if (v == contentEdit){
			emoContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Each grid cell's ImageFile url is the emoticon tag inserted into the editor; cells
		// without an ImageFile are ignored.
		ImageFile imgF = emoAdapter.getImageFile(position);
		if(imgF!=null){
			String tag = imgF.getUrl();
			contentEdit.insertEmoticon(tag);
		}
		
	}

	@Override
	public void onListItemSelected(String value, int number) {
		// dialog回调
		if (number == 0) {
			// Index 0 opens a picker through a custom action; its result comes back to
			// onActivityResult under REQUEST_PICK.
			startActivityForResult(new Intent("norrilia.luminous.ACTION_PICK"),
					REQUEST_PICK);
		} else if (number == 1) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			// 根据文件生成Uri
			Uri path = Uri.fromFile(imageFile);
			// 设置系统相机拍摄照片完成后图片的文件地址
			intent.putExtra(MediaStore.EXTRA_OUTPUT, path);

			startActivityForResult(intent, REQUEST_CAMERA);
		}
		if (number == 2) {
			// After deletion imageFile.exists() is false, so publish takes the text-only queue and
			// the next dialog drops the delete entry.
			imageFile.delete();
			thumbView.setVisibility(View.GONE);
			hasValidImage = true;
		}
	}

	@Override
	public void onNegativeButtonClicked(int requestCode) {
	}

	@Override
	public void onNeutralButtonClicked(int requestCode) {
	}

	@Override
	public void onPositiveButtonClicked(int requestCode) {
		if (99 == requestCode) {
			contentEdit.setText("");
		}
	}

	@Override
	protected void onResume() {
		// The cached thumbnail is shown again only while the file still exists, so a deleted image
		// stays hidden.
		if (imageFile.exists() && thumbBitmap != null) {
			thumbView.setImageBitmap(thumbBitmap);
			thumbView.setVisibility(View.VISIBLE);
		}
		super.onResume();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	protected void onStart() {
		// The draft is restored on every start and saved on every stop under the same key, so text
		// persists across leaving the screen. setEmoText appends, so the field is cleared first.
		contentEdit.setText("");
		content = (String) PrefsStore.getValue(activity,"publish_content", "");
		contentEdit.setEmoText(content);
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		PrefsStore.putValue(activity,"publish_content", content);
		super.onStop();
	}
}
