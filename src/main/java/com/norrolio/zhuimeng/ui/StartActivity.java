/*
 * Shows a splash screen that fades its content in over two seconds while it asks the server for
 * the user's profile, using the token and secret stored in preferences. Each of the two tasks sets
 * its own flag and then calls gotoNextPage. That method moves on to MainActivity only once both
 * flags are true, so whichever task finishes second causes the switch. A failed profile request
 * also counts as finished, so an error does not hold the app on the splash. A user that is
 * received is stored in AppHolder before the switch happens.
 */
package com.norrolio.zhuimeng.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.norrolio.arad.Arad;
import com.norrolio.arad.utils.AnimUtil;
import com.norrolio.arad.utils.MessageUtils;
import com.norrolio.zhuimeng.R;
import com.norrolio.zhuimeng.base.RxHelper;
import com.norrolio.zhuimeng.model.api.APIFactory;
import com.norrolio.zhuimeng.model.bean.User;
import com.norrolio.zhuimeng.ui.main.MainActivity;
import com.norrolio.zhuimeng.util.AppHolder;

import rx.Subscriber;

public class StartActivity extends AppCompatActivity {

    /**
     * Set to true when the fade-in ends. It is one of the two conditions that gotoNextPage waits
     * for.
     */
    private boolean animitorEnd;
    /**
     * Set to true when the profile request completes or fails. It is the other condition that
     * gotoNextPage waits for.
     */
    private boolean loginEnd;
    private View mContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The navigation bar is also made translucent and the window fullscreen, so the layout
        // draws behind both system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {        //版本达到4.4，使用沉浸式状态栏
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_start);

        if (getSupportActionBar() != null) { // 隐藏标题栏
            getSupportActionBar().hide();
        }
        mContentView = findViewById(R.id.fullscreen_content);
        playLogoAnim();
        tryLogin();

    }

    /**
     * Animates the alpha of mContentView from 0 to 1 over 2000 ms; the end callback marks the
     * animation as done and tries to leave the splash.
     */
    private void playLogoAnim() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(mContentView, "alpha", 0f, 1f);
        anim.setDuration(2000);
        anim.start();
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator mAnimation) {
                animitorEnd = true;
                gotoNextPage();
            }
        });
    }

    /**
     * Called from both the animation callback and the request callbacks. The first caller finds
     * one flag still false and returns without doing anything. The second caller starts
     * MainActivity with islogin set to true, plays the slide-in transition and finishes this
     * activity, so Back does not return to the splash.
     */
    private void gotoNextPage() {
        if (animitorEnd && loginEnd) {
            Arad.preferences.getBoolean("asfaagdse", true);
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("islogin",true);
            startActivity(intent);
            AnimUtil.intentSlidIn(this);
            finish();
        }
    }

    /**
     * Both terminal callbacks, onCompleted and onError, set loginEnd before calling gotoNextPage,
     * so the request ends the wait whether it succeeds or fails.
     */
    private void tryLogin() {
        String mToken = Arad.preferences.getString("userToken");
        String mSecret = Arad.preferences.getString("userSecret");
        Log.d("aa", "tryLogin: requesting user info");
        APIFactory.getApiInstance()
                .userInfo(mToken, mSecret)
                .compose(RxHelper.handleResult())
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {
                        Log.d("aa", "onCompleted: ");
                        loginEnd = true;
                        gotoNextPage();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("aa", "onError3333: " + e.getMessage());
                        // The error text is shown as a long toast, but the flow still continues to
                        // the main screen.
                        MessageUtils.showLongToast(StartActivity.this, e.getMessage());
                        loginEnd = true;
                        gotoNextPage();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(User user) {
                        Log.d("aa", "onNext: asdasdadasasd ");
                        // A null user is skipped and AppHolder is left as it was; completion is
                        // still signalled later through onCompleted.
                        if (user != null) {
                            AppHolder.getInstance().setUser(user);
                            Log.d("aa", "onNext: " + user.getMobile());

                        }

                    }
                });
    }

}
