package com.drarelin.business.app.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public abstract class BaseBindingActivity<T extends ViewBinding>extends BaseActivity {
    protected T binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // binding stays null until super.onCreate returns. Only setContentView(int) is wrapped for
        // swipe-back, so setting the root view here is not wrapped.
        super.onCreate(savedInstanceState);
        binding = createBinding();
        setContentView(binding.getRoot());
    }

    /**
     * 在继承此类的子类中返回该子布局的Binding对象
     */
    protected abstract T createBinding();
}
