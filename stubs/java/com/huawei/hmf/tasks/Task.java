// Stand-in for Huawei's task type (com.huawei.hmf.tasks, not on Maven Central): the outcome of an HMS
// call, known at once here; listeners run when added, with the result or the failure.
package com.huawei.hmf.tasks;

import java.util.function.Consumer;

public class Task<T> {

    private final T result;
    private final Exception failure;

    private Task(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public static <T> Task<T> forResult(T result) { return new Task<>(result, null); }

    public static <T> Task<T> forFailure(Exception failure) { return new Task<>(null, failure); }

    public Task<T> addOnSuccessListener(Consumer<T> listener) {
        if (failure == null) listener.accept(result);
        return this;
    }

    public Task<T> addOnFailureListener(Consumer<Exception> listener) {
        if (failure != null) listener.accept(failure);
        return this;
    }
}
