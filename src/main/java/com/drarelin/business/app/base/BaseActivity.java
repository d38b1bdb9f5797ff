/*
 * Base screen built on SwipeBackBySystemActivity. Before super.onCreate it applies the theme,
 * optionally makes the status bar immersive and, only on API 26 with a translucent or floating
 * window, clears the fixed screen orientation. After that it records itself in ActivityStack, and
 * onDestroy removes it again. It resets any non-default font scale in getResources and adds slide
 * animations to startActivity and finish. It also owns one reusable loading dialog, the latest
 * message dialog and a one-shot permission callback that onRequestPermissionsResult consumes.
 */
package com.drarelin.business.app.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarelin.muyu.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import unnamed.ActivityStack;
import unnamed.DialogFactory;
import unnamed.LoadingDialog;
import unnamed.MessageDialog;
import unnamed.PermissionCallback;
import unnamed.PermissionRequester;
import unnamed.StatusBarHelper;
import unnamed.ThemeHelper;

public class BaseActivity
    extends SwipeBackBySystemActivity
{
    protected Activity currentActivity;

    private LoadingDialog loadingDialog;

    private MessageDialog messageDialog;

    /**
     * Consumed by the next onRequestPermissionsResult and then set to null. It has to be set
     * before the request is made.
     */
    private PermissionCallback permissionCallback;

    /**
     * Clears the private screenOrientation on this activity's ActivityInfo by reflection. Any
     * failure, such as a missing or blocked field, is only printed and the orientation stays as
     * declared.
     */
    private static void unlockOrientation(Activity activity)
    {
        try
        {
            Field field = Activity.class.getDeclaredField( "mActivityInfo" );

            field.setAccessible( true );

            ActivityInfo activityInfo = (ActivityInfo)field.get( activity );

            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } catch ( Exception e )
        {
            e.printStackTrace();
        }

    }

    /**
     * Loads the platform's internal Window styleable array by reflection, reads those attributes
     * from the current theme and asks ActivityInfo.isTranslucentOrFloating about them. Any
     * reflection or invocation failure is printed and the result stays false, so the orientation
     * is left unchanged.
     */
    private boolean isWindowTranslucent()
    {
        boolean result = false;

        try
        {
            int[] R_styleable_Window = (int[])Class.forName( "com.android.internal.R$styleable" ).getField( "Window" ).get( null );

            TypedArray typedArray = obtainStyledAttributes( R_styleable_Window );

            Method isTranslucentOrFloating = ActivityInfo.class.getMethod( "isTranslucentOrFloating", TypedArray.class );

            isTranslucentOrFloating.setAccessible( true );

            result = (boolean)isTranslucentOrFloating.invoke( null, typedArray );

            typedArray.recycle();

            isTranslucentOrFloating.setAccessible( false );

        } catch ( Exception e )
        {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public void finish()
    {
        super.finish();

        overridePendingTransition( R.anim.slide_in_left, R.anim.slide_out_right );
    }

    @Override
    public Resources getResources()
    {
        try
        {

            Resources res = super.getResources();

            // Example: with the system font at 1.3 the configuration is replaced by a default one
            // whose fontScale is 1, so text sizes ignore the user's font setting.
            if ( res.getConfiguration().fontScale != 1 )
            {

                Configuration newConfig = new Configuration();

                newConfig.setToDefaults();

                res.updateConfiguration( newConfig, res.getDisplayMetrics() );
            }

            return res;
        } catch ( Exception e )
        {
            e.printStackTrace();

            // If reading or updating the configuration fails, the resources are returned as they
            // are.
            return super.getResources();
        }
    }

    public void dismissLoadingDialog()
    {
        try
        {
            // A dialog that exists but is not showing is kept and reused by showLoadingDialog.
            // Only one that is showing is dismissed and dropped.
            if ( loadingDialog != null && loadingDialog.isShowing() )
            {
                loadingDialog.dismiss();

                loadingDialog = null;
            }
        } catch ( Exception e )
        {
            e.printStackTrace();
        }

    }

    public boolean isFinishedOrDestroyed()
    {
        // Checked before showing any dialog, because a dialog must not be attached to a window
        // that is finishing or gone.
        return isFinishing() || isDestroyed();
    }

    public boolean isCancelableOnBack()
    {
        return true;
    }

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState )
    {
        ThemeHelper.apply( this );

        if ( isImmersiveEnabled() )
        {
            StatusBarHelper.setImmersive( this, true );
        }

        // On API 26 the platform rejects a fixed orientation on a translucent or floating
        // activity. The orientation is therefore cleared before super.onCreate, where that check
        // runs.
        if ( Build.VERSION.SDK_INT == Build.VERSION_CODES.O )
        {
            if ( isWindowTranslucent() )
            {
                unlockOrientation( this );
            }
        }

        // The theme and the status bar are set up above, before the superclass creates the window.
        super.onCreate( savedInstanceState );

        currentActivity = this;

        ActivityStack.add( this );
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        ActivityStack.remove( this );
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult( int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults )
    {
        super.onRequestPermissionsResult( requestCode, permissions, grantResults );

        // Without a pending callback the result is ignored, and a message dialog that is showing
        // stays open.
        if ( permissionCallback == null )
        {
            return;
        }

        //关闭提示弹窗
        if ( messageDialog != null && messageDialog.isShowing() )
        {
            messageDialog.dismiss();

            messageDialog = null;
        }

        // The callback is cleared after use, so a later result that arrives without a new
        // setPermissionCallback is ignored.
        PermissionRequester.getInstance().handleRequestResult( grantResults, permissionCallback );

        permissionCallback = null;
    }

    public void setPermissionCallback( PermissionCallback callback )
    {
        this.permissionCallback = callback;
    }

    public void showLoading()
    {
        // The loading dialog shown here cannot be cancelled by the user.
        showLoadingDialog( false );
    }

    @Override
    public void startActivity( Intent intent )
    {
        super.startActivity( intent );

        overridePendingTransition( R.anim.slide_in_right, R.anim.slide_out_left );
    }

    /**
     * Calling this while the dialog is already showing only updates its cancelable flag. Creation
     * or display errors are printed and not thrown.
     */
    public void showLoadingDialog( boolean cancelable )
    {
        if ( isFinishedOrDestroyed() )
        {
            return;
        }

        try
        {
            if ( loadingDialog == null )
            {
                loadingDialog = DialogFactory.createLoadingDialog( this );
            }

            loadingDialog.setCancelable( cancelable );

            if ( !loadingDialog.isShowing() )
            {
                loadingDialog.show();
            }
        } catch ( Exception e )
        {
            e.printStackTrace();
        }

    }

    public void showMessageDialog( String title, String message )
    {
        if ( isFinishedOrDestroyed() )
        {
            return;
        }

        // Each call creates a new dialog and replaces the reference without dismissing the
        // previous one. Only the latest is closed by a permission result.
        messageDialog = new MessageDialog( this );

        messageDialog.setContent( title, message );

        messageDialog.show();
    }
}
