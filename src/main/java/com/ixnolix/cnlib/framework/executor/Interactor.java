/*
 * Wraps a data operation as a Runnable whose run takes no arguments.
 */
package com.ixnolix.cnlib.framework.executor;

/**
 * 对所有数据操作性的方法
 * 进行无参或使用参数对象进行将其包装
 */
public interface Interactor extends Runnable {
    @Override
    void run();
}
