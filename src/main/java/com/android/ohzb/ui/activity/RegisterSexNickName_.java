/*
 * Activity subclass that does the wiring RegisterSexNickName declares with annotations: it reads
 * the three extras from the intent, binds views and listeners once the content view is set, and
 * routes activity results to the matching handlers. onCreate injects the extras before the parent
 * runs. setContentView then triggers onViewChanged, which binds the fields and finally calls
 * onChekcedChangeWithRadioGroup and then initData. IntentBuilder builds the launching intent and
 * stores the extras under the same keys that injectExtras_ reads.
 */
package com.android.ohzb.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.entity.RegisterBean;
import com.android.ohzb.entity.ThirdUserInfoBean;
import com.android.ohzb.ui.view.YZTitleBar;
import com.android.ohzb.ui.view.YzImageView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegisterSexNickName_
  extends RegisterSexNickName
  implements HasViews, OnViewChangedListener
{
  /**
   * Extra keys. They match the field names and the literal keys used in injectExtras_ and in the
   * builder setters, so any change has to be made in all of these places.
   */
  public static final String EXTRA_FROM_THIRD_PLATFORM_EXTRA = "extra_from_thirdPlatform";
  public static final String EXTRA_REGISTER_BEAN_EXTRA = "extra_registerBean";
  public static final String EXTRA_THIRD_USER_BEAN_EXTRA = "extra_thirdUserBean";
  /**
   * Collects view-change listeners for this instance; each setContentView override notifies it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Swaps in this instance's notifier so the registration in init_ lands here, then restores the
    // previous one after the parent's onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout fires onViewChanged, which runs initData; that method reads the extras
    // injected above.
    setContentView(R.layout.activity_register_sex_nickname);
  }
  
  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
  }
  
  /**
   * Each setContentView variant notifies listeners only after the layout is in place, so the
   * lookups in onViewChanged find the new views.
   */
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  /**
   * Entry points for building a launch intent from a Context, a platform Fragment or a support
   * Fragment.
   */
  public static IntentBuilder intent(Context context)
  {
    return new IntentBuilder(context);
  }
  
  public static IntentBuilder intent(Fragment fragment)
  {
    return new IntentBuilder(fragment);
  }
  
  public static IntentBuilder intent(android.support.v4.app.Fragment supportFragment)
  {
    return new IntentBuilder(supportFragment);
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // On SDK levels below 5, key code 4 (back) with no repeat calls onBackPressed; the event is
    // still passed to the parent afterwards.
    if (SdkVersionHelper.getSdkInt() < 5) {
      switch (keyCode)
      {
      case 4: 
        if (event.getRepeatCount() == 0) {
          onBackPressed();
        }
        break;
      }
    }
    return super.onKeyDown(keyCode, event);
  }
  
  /**
   * Binds each annotated field by id. A missing view leaves its field null, and the click and text
   * listeners are attached only when their view exists.
   */
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.yzTitleBar = ((YZTitleBar)hasViews.findViewById(R.id.yzTitleBar));
    this.edt_nick_name = ((EditText)hasViews.findViewById(R.id.edt_nick_name));
    this.yz_camera_icon = ((TextView)hasViews.findViewById(R.id.yz_camera_icon));
    this.rb_boy = ((RadioButton)hasViews.findViewById(R.id.rb_boy));
    this.rb_girl = ((RadioButton)hasViews.findViewById(R.id.rb_girl));
    this.iv_user_icon = ((YzImageView)hasViews.findViewById(R.id.iv_user_icon));
    this.rg_sex = ((RadioGroup)hasViews.findViewById(R.id.rg_sex));
    this.mWordCountTv = ((TextView)hasViews.findViewById(R.id.word_count_tv));
    if (this.iv_user_icon != null) {
      this.iv_user_icon.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          RegisterSexNickName_.this.onClickWithImgBtn();
        }
      });
    }
    // Sends afterTextChanged of the nickname field to onTextChangeWithNickName; initData adds a
    // second watcher to the same field.
    View nickNameView = hasViews.findViewById(R.id.edt_nick_name);
    if (nickNameView != null) {
      ((TextView)nickNameView).addTextChangedListener(new TextWatcher()
      {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        
        @Override
        public void afterTextChanged(Editable s)
        {
          RegisterSexNickName_.this.onTextChangeWithNickName(s);
        }
      });
    }
    // The radio group listener is attached first, so the setChecked calls inside initData update
    // choosedSex.
    onChekcedChangeWithRadioGroup();
    initData();
  }
  
  /**
   * Copies each extra only when its key is present, so an absent key leaves the field at its
   * default of false or null. Both beans are read as Serializable.
   */
  private void injectExtras_()
  {
    Bundle extras = getIntent().getExtras();
    if (extras != null)
    {
      if (extras.containsKey("extra_from_thirdPlatform")) {
        this.extra_from_thirdPlatform = extras.getBoolean("extra_from_thirdPlatform");
      }
      if (extras.containsKey("extra_thirdUserBean")) {
        this.extra_thirdUserBean = ((ThirdUserInfoBean)extras.getSerializable("extra_thirdUserBean"));
      }
      if (extras.containsKey("extra_registerBean")) {
        this.extra_registerBean = ((RegisterBean)extras.getSerializable("extra_registerBean"));
      }
    }
  }
  
  /**
   * A replacement intent reads the extras again, overwriting only the keys it carries.
   */
  @Override
  public void setIntent(Intent newIntent)
  {
    super.setIntent(newIntent);
    injectExtras_();
  }
  
  /**
   * Passes each result to the parent first, then dispatches by request code. 10 and 11 equal the
   * take-photo and choose-photo constants and 257 is the crop code; other codes go only to the
   * parent.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode)
    {
    case 10: 
      onTakePhotoResult(resultCode, data);
      break;
    case 11: 
      onChoosePhotoResult(resultCode, data);
      break;
    case 257: 
      onCropImageResult(resultCode, data);
      break;
    }
  }
  
  /**
   * Builds the intent that opens this activity; the setters chain and store extras under the keys
   * declared above.
   */
  public static class IntentBuilder
    extends ActivityIntentBuilder<RegisterSexNickName_.IntentBuilder>
  {
    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;
    
    public IntentBuilder(Context context)
    {
      super(context, RegisterSexNickName_.class);
    }
    
    public IntentBuilder(Fragment fragment)
    {
      super(fragment.getActivity(), RegisterSexNickName_.class);
      this.fragment = fragment;
    }
    
    public IntentBuilder(android.support.v4.app.Fragment supportFragment)
    {
      super(supportFragment.getActivity(), RegisterSexNickName_.class);
      this.supportFragment = supportFragment;
    }
    
    @Override
    public void startForResult(int requestCode)
    {
      // Chooses the launcher in this order: support fragment, platform fragment (with options on
      // API 16 and up), an Activity context via ActivityCompat, and last a plain startActivity for
      // any other context, where no result can come back.
      if (this.supportFragment != null) {
        this.supportFragment.startActivityForResult(this.intent, requestCode);
      } else if (this.fragment != null)
      {
        if (Build.VERSION.SDK_INT >= 16) {
          this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
        } else {
          this.fragment.startActivityForResult(this.intent, requestCode);
        }
      }
      else if ((this.context instanceof Activity)) {
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
      } else if (Build.VERSION.SDK_INT >= 16) {
        this.context.startActivity(this.intent, this.lastOptions);
      } else {
        this.context.startActivity(this.intent);
      }
    }
    
    /**
     * Sets the flag that makes initData take the third-party branch.
     */
    public RegisterSexNickName_.IntentBuilder fromThirdPlatform(boolean fromThirdPlatform)
    {
      return super.extra("extra_from_thirdPlatform", fromThirdPlatform);
    }
    
    public RegisterSexNickName_.IntentBuilder thirdUserBean(ThirdUserInfoBean thirdUserBean)
    {
      return super.extra("extra_thirdUserBean", thirdUserBean);
    }
    
    public RegisterSexNickName_.IntentBuilder registerBean(RegisterBean registerBean)
    {
      return super.extra("extra_registerBean", registerBean);
    }
  }
}
