/*
 * Runs queued Task objects on a fixed set of ThreadManager workers that share one process-wide
 * pool. Every worker is built with this pool and the same taskQueue, whose monitor guards edits to
 * the queue and is used to wake waiting threads. addTask rejects any task whose key was seen
 * before and keeps the queue sorted by descending resId. Threads leave and re-enter idleThreads
 * through takeThread and releaseThread, both synchronized on that set. shutdown waits for the
 * queue to empty, stops idle workers and clears the instance.
 */
package com.wj.manager;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.jaltero.yq.unit.Constants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.Vector;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ThreadPoolManager {
	/************ 数据域 ***********/
	private int threadCount;
	private Queue<ThreadManager> idleThreads;// 空闲线程集合
    private Vector<Task> taskQueue;// 任务队列
    public static List<String> taskKeys;  //已加入任务的唯一标记，用于避免重复添加
    public static int defaultThreadCount=Constants.DEFAULT_THREAD_COUNT;//默认线程数
    public static int maxThreadCount=Constants.MAX_THREAD_COUNT;//3.0及以上版本使用的线程数
    
    private static ThreadPoolManager instance;// 单例模式
    public Handler handler=null;
    /************ 构造方法 ***********/
    private ThreadPoolManager(int threadCount) {
    	// Zero or a negative count means use the platform default: SDK 11 and later get
    	// maxThreadCount, and older devices get defaultThreadCount. getInstance always passes 0,
    	// so the singleton always takes this branch.
    	if(threadCount<=0){
    		if(Build.VERSION.SDK_INT>= 11){//3.0版本以后
    			this.threadCount = maxThreadCount;
    		}else {
    			this.threadCount = defaultThreadCount;
    		}
		}else {
			this.threadCount = threadCount;
		}
		this.idleThreads = new ConcurrentLinkedQueue<ThreadManager>();
		this.taskQueue = new Vector<Task>();
		this.taskKeys=new ArrayList<String>();
		startThreads();
	}
    public static ThreadPoolManager getInstance(){
    	if(instance==null){
    		instance=new ThreadPoolManager();
    	}
    	return instance;
    }
    
    private ThreadPoolManager() {
		this(0);
	}
    
	/************ 方 法 ***********/

	/**
	 * @Title: startThreads.
	 * @Description: 构造方法里调用，启动线程池里的所有线程.
	 */
	private void startThreads() {
		synchronized (taskQueue) {
			if(threadCount>0){
				for(int i=0; i<threadCount; i++) {
					ThreadManager th = new ThreadManager(this, taskQueue, "Thread "+i);
					idleThreads.add(th);
					th.start();
				}
			}
		}
	}

	/**
	 * 
	 * @Title: pauseAll.
	 * @Description: 暂停所有线程.
	 */
	public void pauseAll() {
		// Only workers now in idleThreads get requestStop; a thread removed by takeThread and not
		// yet released is not reached here, and resumeAll works the same way.
		synchronized (taskQueue) {
			    if(idleThreads!=null){
			    	Iterator<ThreadManager> ith = idleThreads.iterator();
					while(ith.hasNext()) {
						ThreadManager th = ith.next();
						th.requestStop();
					}
			    }
		}
	}

	/**
	 * 
	 * @Title: resumeAll.
	 * @Description: 重新开始所有线程.
	 */
	public void resumeAll() {
		synchronized (taskQueue) {
			 if(idleThreads!=null){
				    Iterator<ThreadManager> ith = idleThreads.iterator();
				    while(ith.hasNext()) {
				    	ThreadManager th = ith.next();
				    	th.requestStart();
					}
			 }
		}
	}

    /**
     * @Title: shutdown.
     * @Description: 关闭线程池里所有线程，释放内存，防止内存耗尽.
     */
    public void shutdown() {
		// Polls every ten seconds until the workers have emptied the queue, which blocks the
		// calling thread. An interrupt is printed and the wait goes on.
		while(!taskQueue.isEmpty()) {// 等待所有Task处理完成
			try {
				Thread.sleep(10 * 1000);// 等待当前Task结束
			} catch(InterruptedException e) {
				e.printStackTrace();
			}
		}
		synchronized (idleThreads) {
			if(idleThreads!=null){
				Iterator<ThreadManager> ith = idleThreads.iterator();
				while(ith.hasNext()) {
					ThreadManager th = ith.next();
					th.requestStop();
				}
			}
		}
		// Dropping the singleton makes the next getInstance build a fresh pool with new threads.
		instance=null;
		taskQueue.clear();
	}

    /**
     * 向线程池的任务队列中增加任务，如果任务队列为空，则启动空闲线程对其进行处理
     * @param task 任务
     * @param handler 汇报进度的handler
     */
	public void addTask(Task task,Handler handler) {
		synchronized (taskQueue) {
			Boolean flag=false;
			if(taskKeys!=null&&!taskKeys.isEmpty()&&taskKeys.size()>0){
				for(int i=0;i<taskKeys.size();i++){
					String key=taskKeys.get(i);
					if(!TextUtils.isEmpty(key)&&key.equals(task.getKey())){
						flag=true;
						break;
					}
				}
			}
			if(!flag){
				// Nothing in this class removes keys, so the same key stays rejected for as long
				// as this list lives.
				taskKeys.add(task.getKey());
				task.setHandler(handler);
				// 有序插入taskQueue
				if(taskQueue!=null&&!taskQueue.isEmpty()&&taskQueue.size()>0){
					for(int i=0; i<taskQueue.size(); i++) {
						Task t = taskQueue.get(i);
						if(task.getResId()>t.getResId()) {
							taskQueue.add(i, task);
							break;
						}else {
							if(i==(taskQueue.size()-1)){
								taskQueue.add(task);
								break;
							}
						}
					}
				}else {
					taskQueue.add(task);
				}
				// Wakes every thread waiting on the queue's monitor so that a worker can pick up
				// the new task.
				taskQueue.notifyAll();// 任务队列不空，唤醒任务队列
			}else {
				// A duplicate is never queued; instead, the given handler gets an empty message
				// whose what is the task's count.
				handler.sendMessage(handler.obtainMessage(task.getCount()));
			}
		}
	}

	/**
	 * 
	 * @Title: takeThread.
	 * @Description: 取得一个空闲线程，并从空闲线程集合中删除.
	 * @return 空闲线程
	 * @throws Exception
	 */
	public ThreadManager takeThread() throws Exception {
		synchronized (idleThreads) {
			// Waits on the set's monitor until releaseThread adds a thread and wakes it.
			while(idleThreads.isEmpty()) {
				idleThreads.wait();
			}
			return idleThreads.poll();
		}
	}

	/**
	 * 
	 * @Title: releaseThread.
	 * @Description: 线程执行完任务后，把线程对象放入空闲线程集合中.
	 * @param th 空闲线程
	 */
	public void releaseThread(ThreadManager th) {
		synchronized (idleThreads) {
			idleThreads.add(th);
			// Wakes callers blocked in takeThread; each one checks emptiness again, so only one
			// takes this thread and the rest wait again.
			idleThreads.notifyAll();
		}
	}
	
	/**
	 * 
	 * @Title: getTaskQueue.
	 * @Description: 获取任务队列.
	 * @return 任务队列
	 */
	public Vector<Task> getTaskQueue() {
		return taskQueue;
	}
	
	/**
	 * 
	 * @Title: clearTasks.
	 * @Description: 清空任务队列.
	 */
	public void clearTasks() {
		taskQueue.clear();
	}
	
	/**
	 * @Description: 停止当前线程和所有任务.
	 */
	public void cancelAll() {
		clearTasks();
		// Only the calling thread's interrupt flag is set; the worker threads are not signalled.
		Thread.currentThread().interrupt();
	}
}
