/*
 * Inflates a binding supplied by a subclass after BaseActivity.onCreate and makes its root the
 * content view, exposing the same object as binding and mBinding. It calls the View overload of
 * setContentView, so the swipe-back wrapping applied to layout ids is not applied here.
 */
package com.drarelin.business.app.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public abstract class BaseBindingActivity<T extends ViewBinding>extends BaseActivity {
    protected T binding;
    /** The same binding, under the name the Kotlin screens use. */
    protected T mBinding;
    protected Context mContext = this;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = createBinding();
        mBinding = binding;
        setContentView(binding.getRoot());
    }

    /**
     * 在继承此类的子类中返回该子布局的Binding对象
     */
    protected abstract T createBinding();
}
