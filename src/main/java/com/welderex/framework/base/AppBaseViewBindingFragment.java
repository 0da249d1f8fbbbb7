package com.welderex.framework.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Fragment whose view is a view binding of type VB, inflated through VB's static
 * inflate(LayoutInflater, ViewGroup, boolean). It is also a main-thread coroutine scope that is
 * cancelled when the fragment is destroyed. After the view exists, setupViews runs, then initData.
 */
public abstract class AppBaseViewBindingFragment<VB> extends AppBaseFragment implements CoroutineScope {

    private final CoroutineScope mainScope = CoroutineScopeKt.MainScope();

    private VB viewBinding;

    /**
     * The binding of the current view; null before onCreateView and after onDestroyView.
     */
    public VB getBinding() {
        return viewBinding;
    }

    @NonNull
    @Override
    public CoroutineContext getCoroutineContext() {
        return mainScope.getCoroutineContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        viewBinding = inflateBinding(inflater, container);
        try {
            return (View) viewBinding.getClass().getMethod("getRoot").invoke(viewBinding);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("binding has no getRoot(): " + viewBinding.getClass(), e);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewBinding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CoroutineScopeKt.cancel(mainScope, null);
    }

    protected void setupViews() {
    }

    protected void initData() {
    }

    /**
     * Finds VB from the subclass's type argument and calls its static inflate method.
     */
    @SuppressWarnings("unchecked")
    private VB inflateBinding(LayoutInflater inflater, ViewGroup container) {
        Class<?> type = getClass();
        while (type.getSuperclass() != AppBaseViewBindingFragment.class) {
            type = type.getSuperclass();
        }
        Type bindingType = ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            return (VB) ((Class<?>) bindingType)
                    .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, container, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot inflate " + bindingType, e);
        }
    }
}
