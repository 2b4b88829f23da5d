// Replacement for the image-picking library the app bundles (no registry serves it), written from
// this app's two callers: it answers norrilia.luminous.ACTION_PICK with one picture's path.
package norrilia.luminous;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A grid of the pictures in the public Pictures and DCIM folders; a tap finishes with RESULT_OK and
 * the picture's absolute path in "single_path", back with RESULT_CANCELED.
 */
public class PickActivity extends Activity implements AdapterView.OnItemClickListener {
	private final List<File> pictures = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
		collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
		if (pictures.isEmpty()) {
			TextView empty = new TextView(this);
			empty.setGravity(Gravity.CENTER);
			empty.setText("没有找到图片");
			setContentView(empty);
			return;
		}
		GridView grid = new GridView(this);
		grid.setNumColumns(3);
		grid.setAdapter(new ThumbnailAdapter());
		grid.setOnItemClickListener(this);
		setContentView(grid);
	}

	private void collect(File folder) {
		File[] files = folder.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isDirectory()) {
				collect(files[i]);
			} else if (files[i].getName().toLowerCase(Locale.US).matches(".*\\.(jpe?g|png|gif|bmp|webp)")) {
				pictures.add(files[i]);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		setResult(RESULT_OK, new Intent().putExtra("single_path", pictures.get(position).getAbsolutePath()));
		finish();
	}

	private class ThumbnailAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return pictures.size();
		}

		@Override
		public Object getItem(int position) {
			return pictures.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView thumbnail = (ImageView) convertView;
			if (thumbnail == null) {
				thumbnail = new ImageView(PickActivity.this);
				thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
				thumbnail.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						(int) (120 * getResources().getDisplayMetrics().density)));
			}
			ImageLoader.getInstance().displayImage("file://" + pictures.get(position).getAbsolutePath(), thumbnail);
			return thumbnail;
		}
	}
}
