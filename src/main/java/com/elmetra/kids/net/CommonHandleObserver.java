/*
 * Base RxJava Observer that owns its upstream Disposable, checks connectivity before the stream
 * runs, and releases the subscription on completion or error. onSubscribe stores the Disposable
 * once and then calls onStart, which disposes at once when there is no network. dispose and
 * isDisposed both act on the shared upstream reference, and subclasses hook in by overriding
 * onStart, onNext, onError and dispose.
 */
package com.elmetra.kids.net;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.fasterxml.jackson.databind.exc.MismatchedInputException;
import com.elmetra.kids.GlobalApplication;
import com.elmetra.kids.utils.BaseUtils;
import com.socks.library.KLog;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.EndConsumerHelper;

import java.util.concurrent.atomic.AtomicReference;

import retrofit2.HttpException;

public abstract class CommonHandleObserver<T> implements Observer<T>, Disposable {

    /**
     * DisposableHelper swaps the DISPOSED sentinel into this reference, and isDisposed tests for
     * that sentinel.
     */
    final AtomicReference<Disposable> upstream = new AtomicReference();
    protected Context context = GlobalApplication.getInstance().getContext();

    public CommonHandleObserver() {
    }

    public CommonHandleObserver(Context context) {
        this.context = context;
    }

    @Override
    public final void onSubscribe(@NonNull Disposable d) {
        // If upstream is already set, setOnce disposes the new Disposable and returns false, so
        // onStart runs only for the first subscription.
        if (EndConsumerHelper.setOnce(this.upstream, d, this.getClass())) {
            onStart();
        }
    }

    @Override
    public void onNext(T t) {

    }

    protected void onStart() {
        if (!BaseUtils.isNetworkConnected(GlobalApplication.getInstance().getContext())) {
            ToastUtils.showLong("无网络连接，请检查你的网络");
            // Disposing here cuts the stream before any item arrives; because dispose is
            // overridable, a subclass's cleanup also runs on this path.
            dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        return upstream.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(upstream);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            KLog.a(((HttpException) e).response().message());
        } else if (e instanceof MismatchedInputException) {

        }
        dispose();
    }

    @Override
    public void onComplete() {
        dispose();
    }

}
