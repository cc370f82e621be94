/*
 * Provides one field of the login form: an inflated layout with a left icon, an EditText, an
 * optional right icon, a divider and an error tip, all set up from one LoginEditType.
 * setLoginEditType must be called before the field gains or loses focus or is validated, because
 * onFocusChange, onClick and validate all read that type. Focus changes tint the icon and divider,
 * and losing focus runs validate. Any edit hides the error tip again. The right icon clears an
 * account field or toggles password visibility.
 */
package com.pingan.gamecenter.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.gamecenter.AppResources;
import com.pingan.jkframe.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登录页自定义编辑框
 */
public class LoginEditView extends LinearLayout implements View.OnFocusChangeListener, TextWatcher, View.OnClickListener {
    /**
     * 不同类型枚举
     */
    public static enum LoginEditType {
        /**
         * Each constant gives the left icon, the right icon (0 for none), the hint, the error
         * text, the selected flag, the input type and a max-length filter; PHONE allows 11
         * characters.
         */
        PHONE(AppResources.DrawableResources.login_phone_num_img, 0, AppResources.StringResources.login_phone_hint, AppResources.StringResources.login_error_phone,
                false, InputType.TYPE_CLASS_PHONE, new InputFilter[] { new InputFilter.LengthFilter(11) }),

        /**
         * ACCOUNT's right icon is a clear button, shown only while the field holds text.
         */
        ACCOUNT(AppResources.DrawableResources.login_phone_num_img, AppResources.DrawableResources.login_account_clear, AppResources.StringResources.login_account_hint,
                AppResources.StringResources.login_error_account, false, InputType.TYPE_CLASS_TEXT, new InputFilter[] { new InputFilter.LengthFilter(100) }),

        IDENTIFIER(AppResources.DrawableResources.login_identifier_img, 0, AppResources.StringResources.login_identifier_hint, AppResources.StringResources.login_error_identifier,
                false, InputType.TYPE_CLASS_TEXT, new InputFilter[] { new InputFilter.LengthFilter(4) }),

        /**
         * PASSWORD's right icon toggles visibility. NEW_PASSWORD has the same length and rules but
         * no right icon.
         */
        PASSWORD(AppResources.DrawableResources.login_password_img, AppResources.DrawableResources.login_password_eye, AppResources.StringResources.login_password_hint,
                AppResources.StringResources.login_error_password_format, false, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                new InputFilter[] { new InputFilter.LengthFilter(16) }),

        VERIFICATION(AppResources.DrawableResources.login_verification_code_tip, 0, AppResources.StringResources.login_verification_hint, AppResources.StringResources.login_error_verification,
                false, InputType.TYPE_CLASS_NUMBER, new InputFilter[] { new InputFilter.LengthFilter(8) }),

        NEW_PASSWORD(AppResources.DrawableResources.login_password_img, 0, AppResources.StringResources.login_forget_pwd_new_hint, AppResources.StringResources.login_error_password_format,
                false, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, new InputFilter[] { new InputFilter.LengthFilter(16) });

        /**
         * These fields are public and belong to the enum constant, so every view of the same type
         * sees the same values.
         */
        public int leftImageResource;
        public int rightImageResource;
        public int hintTextResource;
        public int errorTipResource;
        public boolean selected;
        public int inputType;
        public InputFilter[] filters;
        public boolean showPassword;

        LoginEditType(int leftImageResource, int rightImageResource, int hintTextResource, int errorTipResource, boolean selected, int inputType, InputFilter[] filters) {
            this.leftImageResource = leftImageResource;
            this.rightImageResource = rightImageResource;
            this.hintTextResource = hintTextResource;
            this.errorTipResource = errorTipResource;
            this.selected = selected;
            this.inputType = inputType;
            this.filters = filters;
        }
    }

    private LoginEditType loginEditType;
    private EditText editText;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private ImageView dividingLine;
    private TextView errorTipText;
    private RelativeLayout editContainer;
    private LinearLayout errorTipLayout;

    /**
     * Holds the listener passed to setOnFocusChangeListener, which this class overrides. That
     * listener gets the EditText's focus events after this view's own handling.
     */
    private OnFocusChangeListener focusChangeListener;

    // whether this view shows its password, kept per view rather than on the shared type
    private boolean showPassword;

    public LoginEditView(Context context) {
        this(context, null);
    }

    public LoginEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors end here; the type stays null until setLoginEditType is called.
        initView(context);
    }

    /**
     * 初始化布局
     */
    private void initView(Context context) {
        // Inflates into this LinearLayout, so the child views below are found inside this view.
        View.inflate(context, AppResources.LayoutResources.view_login_edit, this);
        editContainer = (RelativeLayout) findViewById(AppResources.IdResources.edit);
        leftIcon = (ImageView) findViewById(AppResources.IdResources.img_tip);
        rightIcon = (ImageView) findViewById(AppResources.IdResources.img_right);
        dividingLine = (ImageView) findViewById(AppResources.IdResources.img_dividing);
        editText = (EditText) findViewById(AppResources.IdResources.et_content);
        errorTipLayout = (LinearLayout) findViewById(AppResources.IdResources.error_tip);
        errorTipText = (TextView) findViewById(AppResources.IdResources.tv_tip);
        // This view listens to its own EditText for focus and text changes, and to the right icon
        // for clicks.
        editText.setOnFocusChangeListener(this);
        editText.addTextChangedListener(this);
        rightIcon.setOnClickListener(this);
    }

    /**
     * 校验输入合法性
     */
    public boolean validate() {

        boolean validate = true;
        // Each case sets the tip's visibility from the result. Only PHONE and the password cases
        // set the tip text; the others show whatever text was last set.
        switch (loginEditType) {
            case PHONE:
                validate = !StringUtil.isEmpty(getInputText());
                if (validate) {
                    // Eleven digits: a 1, then a digit from 3 to 9, then nine more. "13812345678"
                    // passes and "12812345678" fails.
                    validate = Pattern.matches("^[1][3456789]\\d{9}$", getInputText());
                }
                setErrorText(AppResources.StringResources.login_error_phone);
                setErrorTipVisible(!validate);
                break;
            case ACCOUNT:
                validate = !StringUtil.isEmpty(getInputText());
                setErrorTipVisible(!validate);
                break;
            case IDENTIFIER:
                validate = !StringUtil.isEmpty(getInputText());
                if (validate) {
                    // Exactly four word characters (letters, digits or underscore); the
                    // 4-character filter already caps the length.
                    validate = Pattern.matches("^[\\d\\w]{4}$", getInputText());
                }
                setErrorTipVisible(!validate);
                break;
            case PASSWORD:
            case NEW_PASSWORD:
                validate = !StringUtil.isEmpty(getInputText());
                if (validate) {
                    // Accepts 6 to 16 letters, digits or underscores that are not all lowercase
                    // letters and not all digits. "abc123" and "ABCDEF" pass; "abcdef" and
                    // "123456" fail.
                    Pattern pattern = Pattern.compile("^(?![a-z]+$)(?!\\d+$)[A-Za-z0-9_]{6,16}$");
                    Matcher matcher = pattern.matcher(getInputText());
                    validate = matcher.find();
                    if (!validate) {
                        setErrorText(AppResources.StringResources.login_error_password_format);
                    }
                }
                setErrorTipVisible(!validate);
                break;
            case VERIFICATION:
                validate = !StringUtil.isEmpty(getInputText());
                setErrorTipVisible(!validate);
                break;
        }
        return validate;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 只要输入变化就去除错误提示
        setErrorTipVisible(false);
        // The text is trimmed, so an account field holding only spaces hides the clear icon.
        if (loginEditType == LoginEditType.ACCOUNT) {
            rightIcon.setVisibility(getInputText().length() > 0 ? VISIBLE : GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 获取输入框文字内容
     */
    public String getInputText() {
        // Trimmed, so validation and the clear icon ignore leading and trailing spaces.
        return editText.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdResources.img_right) {
            switch (loginEditType) {
                case ACCOUNT:
                    editText.setText("");
                    break;
                case PASSWORD:
                case NEW_PASSWORD:
                    // 切换密码可见或不可见
                    int resId;
                    // showPassword starts false, so the first tap reveals the text and tints the
                    // eye with the select colour. The next tap masks the text again and uses the
                    // hint colour.
                    if (showPassword) {
                        // Despite its name, resId holds a colour value, which is used as the tint.
                        resId = getContext().getResources().getColor(AppResources.ColorResources.login_edit_hint);
                        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        resId = getContext().getResources().getColor(AppResources.ColorResources.login_edit_select);
                        editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    }
                    // Puts the cursor at the end after the transformation changes.
                    editText.setSelection(getInputText().length());
                    // mutate gives this view its own drawable copy, so the tint does not reach
                    // other users of the same resource.
                    Drawable passwordDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), loginEditType.rightImageResource)).mutate();
                    DrawableCompat.setTint(passwordDrawable, resId);
                    rightIcon.setImageDrawable(passwordDrawable);
                    showPassword = !showPassword;
                    break;
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int resId;
        if (hasFocus) {
            // Focus uses the select colour and loss of focus the hint colour; the same value tints
            // both the left icon and the divider.
            resId = getContext().getResources().getColor(AppResources.ColorResources.login_edit_select);
            editContainer.setSelected(true);
        } else {
            resId = getContext().getResources().getColor(AppResources.ColorResources.login_edit_hint);
            editContainer.setSelected(false);
            // Losing focus validates the input and shows the tip if it fails.
            validate();
        }

        // 修改icon tint
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), loginEditType.leftImageResource)).mutate();
        DrawableCompat.setTint(drawable, resId);
        leftIcon.setImageDrawable(drawable);
        Drawable lineDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), AppResources.DrawableResources.login_dividing_line)).mutate();
        DrawableCompat.setTint(lineDrawable, resId);
        dividingLine.setImageDrawable(lineDrawable);

        if (focusChangeListener != null) {
            // v is the EditText, not this view.
            focusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void setErrorText(int text) {
        errorTipText.setText(text);
    }

    public void setErrorText(String text) {
        errorTipText.setText(text);
    }

    public void setErrorTipVisible(boolean isTipShow) {
        errorTipLayout.setVisibility(isTipShow ? VISIBLE : GONE);
    }

    public void setHintText(int text) {
        if (loginEditType != null) {
            // Writes into the enum constant itself.
            loginEditType.hintTextResource = text;
        }
        editText.setHint(text);
    }

    public void setImeOptions(int options) {
        editText.setImeOptions(options);
    }

    public void setLoginEditType(LoginEditType loginEditType) {
        this.loginEditType = loginEditType;
        // Must be called before any focus change. It also sets the hint, the tip text, the input
        // type and the filters.
        leftIcon.setImageResource(loginEditType.leftImageResource);
        // 登录页的控件自定义化
        if (loginEditType.rightImageResource == 0) {
            rightIcon.setVisibility(GONE);
        } else {
            rightIcon.setVisibility(VISIBLE);
            rightIcon.setImageResource(loginEditType.rightImageResource);
        }
        editText.setHint(loginEditType.hintTextResource);
        errorTipText.setText(loginEditType.errorTipResource);
        // Every constant has a nonzero input type and non-null filters, so both are applied for
        // all of them.
        if (loginEditType.inputType != 0) {
            editText.setInputType(loginEditType.inputType);
        }
        if (loginEditType.filters != null) {
            editText.setFilters(loginEditType.filters);
        }
    }

    public void setNextFocus(LoginEditView editView) {
        // The next field's EditText must have an id for this to move focus.
        editText.setNextFocusDownId(editView.editText.getId());
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        focusChangeListener = l;
    }

    public void setText(String text) {
        editText.setText(text);
    }
}
