/*
 * TextView that appends text with emoticon codes turned into inline images, each emo_size pixels
 * square. A code is '/' plus the next six characters, looked up in EmoticonRegistry.
 */
package com.norrilia.neihan.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norrilia.neihan.R;
import com.norrilia.neihan.emoticon.EmoticonRegistry;
import com.norrilia.neihan.model.ImageFile;

public class EmoTextView extends TextView {

	public EmoTextView(Context context) {
		super(context);
	}

	public EmoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmoTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Appends rather than replaces, so the caller clears the text first if it wants a fresh one.
	 * Each pass consumes text up to the first '/'. A matched code becomes a span that keeps the
	 * code text, so copying the text gives the codes back.
	 */
	public void setEmoText(CharSequence text) {
		String originText = text.toString();
		while (true) {
			int index = originText.indexOf("/");
			if (index <= -1) {
				append(originText);
				break;
			}
			// an emoticon code is the '/' plus the next six characters
			if (index + 7 <= originText.length()) {
				String emoticonStr = originText.substring(index, index + 7);
				ImageFile emoticon = EmoticonRegistry.emoticonsByCode
						.get(emoticonStr);
				if (emoticon != null) {
					int size = (int) getResources().getDimension(
							R.dimen.emo_size);
					Drawable drawable = getResources().getDrawable(
							emoticon.getId());
					// Fixed bounds are needed because an ImageSpan draws its drawable at its
					// bounds, and a drawable fetched from resources may not have usable bounds
					// yet.
					drawable.setBounds(0, 0, size, size);
					SpannableString span = new SpannableString(emoticonStr);
					ImageSpan image = new ImageSpan(drawable,
							ImageSpan.ALIGN_BOTTOM);
					span.setSpan(image, 0, emoticonStr.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					String firstStr = originText.substring(0, index);
					originText = originText.substring(index
							+ emoticonStr.length());
					append(firstStr);
					append(span);
				} else {
					// Not a registered code: everything up to and including the '/' is kept as
					// plain text, and the search goes on from the next character.
					append(originText.substring(0, index + 1));
					originText = originText.substring(index + 1);
				}
			} else {
				// too short to hold a code: keep the rest as plain text
				append(originText);
				break;
			}
		}
	}

}
