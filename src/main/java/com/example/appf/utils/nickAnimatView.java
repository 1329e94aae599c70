/*
 * Custom RelativeLayout for a home screen: at first it shows a bar with an image that bobs up and
 * down. The first tap on the bar flips the image and then lifts the bar by about two-thirds of the
 * screen height. When the lift ends, a second layout is inflated into this view and its five
 * entries slide in from the right, each started from the previous one's start listener. Taps on
 * the entries go to the ItmeOnclick callback, which must be set before any entry is tapped. The
 * view must be created with an Activity context, because the lift casts the context to Activity.
 */
package com.example.appf.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.appf.R;

/**
 * 公司首页中间item动画布局
 *
 */

public class nickAnimatView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "nickAnimatView";
    private ImageView imageView;
    /** The endless bob of imageView, stopped at take-off and when the view leaves the window. */
    private ObjectAnimator diAnimator;
    private LinearLayout linearLayout;
    private LayoutInflater layoutInflater;

    /**
     * Property names that ObjectAnimator animates on the target views.
     */
    private final String TRANSLATIONY = "translationY";
    private final String TRANSLATIONX = "translationX";
    /**
     * ANIMATTIME (800 ms) is the length of the bob, the lift and each slide; STARTDELAYTIME (50
     * ms) delays every entry after the first.
     */
    private final long ANIMATTIME = 800;
    private final long STARTDELAYTIME = 50;

    private Context context;

    /**
     * 中间的5个布局
     */
    private LinearLayout saoLinear, anliLinear, gongsiLinear, baojiaLinear, nickMenDian;

    /**
     * 第一个图片
     */
    private ImageView mNickAnimatImage1;
    private ImageView mNickAnimatImage2;
    private ImageView mNickAnimatImage3;
    private ImageView mNickAnimatImage4;
    private ImageView mNickAnimatMenDianImage;

    /**
     * 图片下面的文字
     */
    private TextView mNickAnimatText1, mNickAnimatText2, mNickAnimatText3, mNickAnimatText4, mNickAnimatMenDianText;

    /**
     * Called when inflated from XML. It inflates the bar layout into this view and starts the bob
     * straight away.
     */
    public nickAnimatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.activity_nick_animat, this);
        layoutInflater = LayoutInflater.from(context);

        imageView = findViewById(R.id.nickBottomImageView);
        linearLayout = findViewById(R.id.nickBottomLinearLayout);
        // Until the lift, the bar is the only view here with a click listener.
        linearLayout.setOnClickListener(this);
        animatDiImageView();
    }

    /**
     * 动画结束后的回调
     */
    private void addLayout() {
        // With a non-null root, inflate attaches layout_nick_centen to this view and returns this
        // view, so the lookups search the whole layout. It runs only once, because isFirst blocks
        // another take-off.
        View inflate = layoutInflater.inflate(R.layout.layout_nick_centen, this);
        initChildView(inflate);
        childAnimat();
    }

    /**
     * 初始化控件
     *
     * @param inflate
     */
    private void initChildView(View inflate) {
        saoLinear = inflate.findViewById(R.id.nickSaoMa);
        anliLinear = inflate.findViewById(R.id.nickAnLi);
        gongsiLinear = inflate.findViewById(R.id.nickGongSi);
        baojiaLinear = inflate.findViewById(R.id.nickBaoJia);
        nickMenDian = inflate.findViewById(R.id.nickMenDian);

        mNickAnimatImage4 = inflate.findViewById(R.id.mNickAnimatImage4);
        mNickAnimatImage3 = inflate.findViewById(R.id.mNickAnimatImage3);
        mNickAnimatImage2 = inflate.findViewById(R.id.mNickAnimatImage2);
        mNickAnimatImage1 = inflate.findViewById(R.id.mNickAnimatImage1);
        mNickAnimatMenDianImage = inflate.findViewById(R.id.mNickAnimatMenDianImage);

        mNickAnimatText1 = inflate.findViewById(R.id.mNickAnimatText1);
        mNickAnimatText2 = inflate.findViewById(R.id.mNickAnimatText2);
        mNickAnimatText3 = inflate.findViewById(R.id.mNickAnimatText3);
        mNickAnimatText4 = inflate.findViewById(R.id.mNickAnimatText4);
        mNickAnimatMenDianText = inflate.findViewById(R.id.mNickAnimatMenDianText);

        // Entries stay hidden until their own slide starts, so none shows at its final place
        // before moving.
        saoLinear.setVisibility(View.GONE);
        anliLinear.setVisibility(View.GONE);
        gongsiLinear.setVisibility(View.GONE);
        baojiaLinear.setVisibility(View.GONE);
        nickMenDian.setVisibility(View.GONE);

        saoLinear.setOnClickListener(this);
        anliLinear.setOnClickListener(this);
        gongsiLinear.setOnClickListener(this);
        baojiaLinear.setOnClickListener(this);
        nickMenDian.setOnClickListener(this);

        // All icons and labels start fully opaque.
        mNickAnimatImage4.setAlpha(1);
        mNickAnimatImage3.setAlpha(1);
        mNickAnimatImage2.setAlpha(1);
        mNickAnimatImage1.setAlpha(1);
        mNickAnimatMenDianImage.setAlpha(1);
        mNickAnimatText1.setAlpha(1);
        mNickAnimatText2.setAlpha(1);
        mNickAnimatText3.setAlpha(1);
        mNickAnimatText4.setAlpha(1);
        mNickAnimatMenDianText.setAlpha(1);
    }

    private void animatDiImageView() {
        // The image bobs 0, 50, 0 px every 800 ms until the take-off or until the view leaves
        // the window. The path is symmetric, so REVERSE repeats it without a jump.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(imageView, TRANSLATIONY, 0, 50, 0);
        translationY.setDuration(ANIMATTIME);
        translationY.setRepeatCount(ValueAnimator.INFINITE);
        translationY.setRepeatMode(ValueAnimator.REVERSE);
        translationY.start();
        diAnimator = translationY;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endless bob once the view leaves the window; if it was already stopped at the
        // lift, cancel does nothing more.
        diAnimator.cancel();
    }

    /**
     * 子线性布局的item动画
     */
    private void childAnimat() {
        // Starts happen in the order sao, baojia, anli, gongsi, mendian: each onAnimationStart
        // shows its own entry and launches the next, and every entry after the first has a 50 ms
        // start delay.
        ObjectAnimator animator = animatorController(saoLinear, TRANSLATIONX, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                saoLinear.setVisibility(View.VISIBLE);
                baojiaAnimat();
            }
        });
        animator.start();
    }

    private void anliAnimat() {
        ObjectAnimator animator = animatorController(anliLinear, TRANSLATIONX, STARTDELAYTIME);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                anliLinear.setVisibility(View.VISIBLE);
                gongsiAnimat();
            }
        });
        animator.start();
    }

    private void gongsiAnimat() {
        ObjectAnimator animator = animatorController(gongsiLinear, TRANSLATIONX, STARTDELAYTIME);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                gongsiLinear.setVisibility(View.VISIBLE);
                menDianAnimat();
            }
        });
        animator.start();
    }

    private void baojiaAnimat() {
        ObjectAnimator animator = animatorController(baojiaLinear, TRANSLATIONX, STARTDELAYTIME);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                baojiaLinear.setVisibility(View.VISIBLE);
                anliAnimat();
            }
        });
        animator.start();
    }

    private void menDianAnimat() {
        ObjectAnimator animator = animatorController(nickMenDian, TRANSLATIONX, STARTDELAYTIME);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                nickMenDian.setVisibility(View.VISIBLE);
            }
        });
        animator.start();
    }

    private ObjectAnimator animatorController(View view, String type, long delay) {
        // Keyframes in pixels along the given axis: the view enters 1400 px to the right of its
        // place, swings to -50, back to 50, and settles at 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, type, 1400, -50, 50, 0);
        animator.setDuration(ANIMATTIME);
        animator.setStartDelay(delay);
        return animator;
    }

    /**
     * Cleared once the lift is scheduled, so later taps on the bar do nothing.
     */
    private boolean isFirst = true;

    /**
     * 首页起飞动画
     */
    private void animatLinear() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // Full display height in pixels, used both for the lift distance and for the padding set
        // afterwards.
        wm.getDefaultDisplay().getMetrics(metrics);
        final int height = metrics.heightPixels;

        Rect frame = new Rect();
        ((Activity) context).getWindow().findViewById(Window.ID_ANDROID_CONTENT).getDrawingRect(frame);

        int top = linearLayout.getTop();
        // The bar is lifted by two-thirds of the screen height plus 40 px. For a height of 1920: lift
        // = 1920 - 640 = 1280, so shang = -1320.
        int lift = height - (height / 3);
        float shang = -(float) lift - 40;
        final ObjectAnimator translationY = ObjectAnimator.ofFloat(linearLayout, TRANSLATIONY, 0, shang);
        translationY.setDuration(ANIMATTIME);
        translationY.setStartDelay(200);
        // After a 200 ms delay the bar first dips downward, then overshoots past shang before it
        // settles there.
        translationY.setInterpolator(new AnticipateOvershootInterpolator());
        translationY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Bottom padding is height / 400: 4 px on a 1920 px display.
                linearLayout.setPadding(0, 0, 0, height / 400);
                addLayout();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The bobbing image is hidden and its animator stopped as the bar starts to rise.
                imageView.setVisibility(GONE);
                diAnimator.cancel();
            }
        });
        translationY.start();
        isFirst = false;
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension; gives 0 if the resource is not
        // found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 旋转动画
     */
    private void rotationAnimat() {
        // A 1 ms turn of 0 to 180 degrees flips the image almost at once. The listener is added
        // after start(), which still works because the end is reached on a later frame.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(imageView, "rotation", 0, 180);
        rotation.setDuration(1);
        rotation.start();
        rotation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animatLinear();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the bar acts only while isFirst is still true.
            case R.id.nickBottomLinearLayout: {
                if (isFirst)
                    rotationAnimat();
            }
            break;
            case R.id.nickSaoMa: {
                itmeOnclick.onSaoMa();
            }
            break;
            case R.id.nickAnLi: {
                itmeOnclick.onAnLi();
            }
            break;
            case R.id.nickBaoJia: {
                itmeOnclick.onBaoJia();
            }
            break;
            case R.id.nickGongSi: {
                itmeOnclick.onGongSi();
            }
            break;
            // This case has no break and falls into default, which does nothing more.
            case R.id.nickMenDian: {
                itmeOnclick.mendian();
            }
            default:
                break;
        }
    }

    /**
     * Callback with one method per entry; mendian answers the nickMenDian entry.
     */
    public interface ItmeOnclick {
        void onSaoMa();

        void onAnLi();

        void mendian();

        void onBaoJia();

        void onGongSi();
    }

    private ItmeOnclick itmeOnclick;

    /**
     * onClick calls this callback without a null check, so it has to be set before the entries can
     * be tapped.
     */
    public void setItmeOnclick(ItmeOnclick itmeOnclick) {
        this.itmeOnclick = itmeOnclick;
    }
}
