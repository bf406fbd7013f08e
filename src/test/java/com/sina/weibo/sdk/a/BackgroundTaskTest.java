/*
 * Runs a subclass of c on a hand-made worker thread, then drains the main looper. The test checks
 * that n ran on the worker and that onPostExecute ran later, on the main thread. It also checks
 * what M holds during and after that call. One test sets P and reads back the worker's priority;
 * the other makes n throw and expects null to be posted.
 */
package com.sina.weibo.sdk.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {

    static class Task extends c<Void, Void, String> {
        final boolean fails;
        /**
         * Filled in by the task so that run can check them after both threads are done.
         */
        Thread ranOn, postedOn;
        int priority, stateWhilePosting;
        String result = "not posted";

        Task(boolean fails) {
            this.fails = fails;
        }

        @Override
        protected String n() {
            ranOn = Thread.currentThread();
            priority = Process.getThreadPriority(Process.myTid());
            if (fails) {
                throw new IllegalStateException("n failed");
            }
            return "done";
        }

        @Override
        protected void onPostExecute(String result) {
            postedOn = Thread.currentThread();
            stateWhilePosting = M;
            this.result = result;
        }
    }

    private static Task run(Task task) throws InterruptedException {
        // task.O goes to a plain thread that the test joins, so n has finished before anything
        // below is checked.
        Thread worker = new Thread(task.O);
        worker.start();
        worker.join();
        assertSame(worker, task.ranOn);
        assertEquals("not posted", task.result);
        // Robolectric's paused main looper holds the posted result until idle runs it, which is
        // why result still read "not posted" above.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), task.postedOn);
        assertEquals(c.b.V, task.stateWhilePosting);
        assertEquals(c.b.X, task.M);
        return task;
    }

    @Test
    public void nRunsOnTheWorkerAtPriorityPAndItsResultIsPostedToTheMainThread() throws InterruptedException {
        Task task = new Task(false);
        task.P = Process.THREAD_PRIORITY_BACKGROUND;
        assertEquals("done", run(task).result);
        assertEquals(Process.THREAD_PRIORITY_BACKGROUND, task.priority);
    }

    @Test
    public void aThrowingNPostsNull() throws InterruptedException {
        assertNull(run(new Task(true)).result);
    }
}
