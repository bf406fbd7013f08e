/*
 * Runs a subclass's n() as background work and hands its result back on the main thread. O wraps
 * the callable N, which sets the running thread's priority to P and then calls n(). When O
 * completes, its done() posts the result to handler y on the main looper. The handler calls
 * onPostExecute and moves state M from V to X.
 */
package com.sina.weibo.sdk.a;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public abstract class c<Params, Progress, Result> {
  volatile int M = b.V;
  int P = 5;
  final d<Params, Result> N = new d<Params, Result>() {
    @Override
    public final Result call() {
      android.os.Process.setThreadPriority(P);
      return n();
    }
  };
  final FutureTask<Result> O = new FutureTask<Result>(N) {
    // Hands the result over to the main thread.
    @Override
    protected final void done() {
      Result result = null;
      try {
        // When n() returns normally, get() yields its value. If the wait is interrupted or n()
        // throws, result stays null and onPostExecute still receives null.
        result = get();
      } catch (InterruptedException e) {
      } catch (ExecutionException e) {
      } finally {
        y.obtainMessage(1, new a_2(c.this, result)).sendToTarget();
      }
    }
  };
  Handler y = new Handler(Looper.getMainLooper()) {
    @Override
    public final void handleMessage(Message message) {
      a_2 taskResult = (a_2) message.obj;
      switch (message.what) {
        case 1:
          taskResult.T.onPostExecute(taskResult.U[0]);
          // The state changes to X only after onPostExecute has returned, on the main thread.
          taskResult.T.M = b.X;
          message.obj = null;
          break;
      }
    }
  };
  Params[] Q;

  // Task states.
  public static final class b {
    public static final int V = 1;
    public static final int W = 2;
    public static final int X = 3;
    private static final int[] Y;

    static {
      Y = new int[] { V, W, X };
    }

    public static int[] o() {
      // This returns a copy, so callers cannot change the stored list of states.
      return Y.clone();
    }

    protected b() {}
  }

  static final class a_2<Data> {
    final c T;
    final Data[] U;

    a_2(c task, Data... values) {
      T = task;
      U = values;
    }
  }

  abstract class c_2 extends FutureTask<Result> implements Comparable<Object> {
    int priority;

    public c_2(d callable) {
      super(callable);
      priority = callable.priority;
    }
  }

  abstract static class d<Params, Result> implements Callable<Result> {
    Params[] Z;
    int priority = 10;

    private d() {};
  }

  protected void onPostExecute(Result result) {
  }

  protected abstract Result n();
}
