/*
 * EditText that shows emoticon codes as inline images. Codes are found by scanning for '/'
 * followed by six characters that EmoticonRegistry maps to an image. Each code is then appended as
 * a span that keeps the code text under an image. insertEmoticon adds a raw code at the cursor and
 * re-renders the whole text with setEmoText, so the image size from setSize applies to every
 * emoticon.
 */
package com.norrilia.neihan.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.norrilia.neihan.R;
import com.norrilia.neihan.emoticon.EmoticonRegistry;
import com.norrilia.neihan.model.ImageFile;

public class EmoEditText extends EditText {

	/**
	 * Extra pixels added to the emo_size dimension for each emoticon image; zero until setSize is
	 * called.
	 */
	private int size;

	public EmoEditText(Context context) {
		super(context);
	}

	public EmoEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmoEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void insertEmoticon(CharSequence emoticon) {
		// The cursor position is read before the insert so the cursor can be put back just after
		// the inserted code.
		int pos = getSelectionStart();
		getEditableText().insert(pos, emoticon);
		// toString drops all spans, so the text is re-parsed from plain codes, including the ones
		// already shown as images.
		String originText = getText().toString();
		
		System.out.println("插入前："+originText);
		
		// setEmoText only appends, so the field must be cleared first or the text would be
		// doubled.
		setText("");
		setEmoText(originText);
		setSelection(pos + emoticon.length());
		System.out.println("插入之后  " + getText().toString());
	}

	/**
	 * Appends to the current text rather than replacing it. Example with "ab/" plus six characters
	 * plus "c": '/' is at index 2 and 2 + 7 = 9 fits in 10 characters; if the seven characters are
	 * a registered code, "ab" and the image span are appended, and the next pass appends "c".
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
					// The span's square side is emo_size plus the extra size from setSize.
					int newSize = this.size + size;
					Drawable drawable = getResources().getDrawable(
							emoticon.getId());
					drawable.setBounds(0, 0, newSize, newSize);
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
					// Not a code: the text up to and including this '/' is kept as plain text, and
					// scanning resumes just after it, so a later '/' can still start a code.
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

	public void setSize(int size) {
		this.size = size;
	}
}
