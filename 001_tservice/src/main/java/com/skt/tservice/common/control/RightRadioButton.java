package com.skt.tservice.common.control;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.skt.tservice.R;
import com.skt.tservice.util.FontUtil;

/**
 * RadioButton whose radio mark is drawn at the right end of a full-width row, with the text on
 * the left.
 */
public class RightRadioButton extends RadioButton {

	public RightRadioButton(Context context) {
		super(context);
		// 기본 버튼을 없애고 오른쪽에 라디오 이미지를 그림
		setButtonDrawable(null);
		setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_radio_selector, 0);
		setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
		setTypeface(FontUtil.getInstance(context).getTypeface());
	}
}
