/*
 * Runs a list of sync tasks through a DhwSyncModel and turns the model's messages into observer
 * notifications, while a VirtualProcessThread smooths the progress shown. resetState applies
 * settings, queues each task on the model and then starts it. The model calls onMessage: progress
 * messages only move the thread's target, start messages restart the thread, finish messages are
 * cached, and the rest are dispatched directly. The thread calls back onProcessMessage with
 * simulated steps and, once stopped, with the cached finish. dispatchMessage counts finished tasks
 * and, after the last one, reports the collected results.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw;

import android.content.Context;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.ISyncProcessor;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.ISyncProcessorObsv;
import com.tencent.qqpim.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.qqpim.sdk.report.sync.SyncRecorder;
import com.tencent.qqpim.sdk.report.sync.SyncStatReporter;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.defines.DataSyncResult;
import com.tencent.qqpim.sdk.defines.SyncTask;
import com.tencent.qqpim.sdk.sync.datasync.BaseSyncProcessor;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DhwSyncProcessor extends BaseSyncProcessor implements ISyncProcessor,
		IDhwSyncModelObsrv,IVirtualProcessObserver {
	private static final String TAG = "DhwSyncProcessor";
	private IDhwSyncModel syncModel = null;
	/**
	 * Counts the 8212 results dispatched since the last startSyncTasks; it is compared with the
	 * task list size to detect the end of the run.
	 */
	private int finishedCount = 0;
	/**
	 * Holds one DataSyncResult per finished task and is cleared at the start of each run.
	 */
	private final List results = new ArrayList();
	/**
	 * The what code of the last real progress message, 8195 or 8210, which simulated steps are
	 * relabelled with.
	 */
	private int lastState = 0;
	/**
	 * Holds the latest 8212 message until the progress thread reports that it has finished.
	 */
	private PMessage finishMessage = null;
	private VirtualProcessThread progressThread = null;
	
	public DhwSyncProcessor( Context context, ISyncProcessorObsv observer ) {
		super( context, observer );
		syncModel = new DhwSyncModel( this );
	}

	// 记录同步结果，首个结果为 8 时不记录
	private void reportResult(List results, String accUin) {
		if (results!= null&&results.get(0)!=null&&((DataSyncResult)results.get(0)).getResult()!=8) {
			SyncRecorder.setAccount(accUin);
			SyncRecorder.setSyncTime(System.currentTimeMillis());
			SyncRecorder.saveResults(results);
		}
	}
	private void dispatchMessage( PMessage msg, boolean isSimulation )
	{
		if ( msg == null )
		{
			return;
		}

		if ( isSimulation ) {
			// arg3 = 9 marks messages that came through the virtual progress thread.
			msg.arg3 = 9;
		}
		
		Plog.i( TAG, "msg id:"+msg.what+" arg1:"+msg.arg1+" arg2:"+msg.arg2+" isVirtual=" + isSimulation );
		//当开始同步时，先通知整体开始，再转发原消息
		if ( isProgressStart( msg ) )
		{
			Plog.i( TAG, "progress all begin" );
			// The begin notice carries the task list and is sent only while no task has finished,
			// so 8197 messages for later tasks are forwarded without it.
			notifyObserver( PMessage.obtainWhat( 8192, getTaskList() ) );
		}
		//当单个同步任务完成时
		else if ( isSingleFinished( msg ) )
		{
			DataSyncResult rslt = (DataSyncResult)msg.obj;
			results.add( rslt );

			notifyObserver( msg );
			// The count is raised before the check, so for 3 tasks the third 8212 brings it to 3,
			// which equals the list size and triggers onAllFinished.
			increaseFinishedCount();
			Plog.i( TAG, "progress single end result:"+rslt.getResult()+" errCode:"+rslt.getErrCode() );
			if ( isAllFinished( msg ) )
			{
				Plog.i( TAG, "progress all finished" );
				setEndTime( System.currentTimeMillis() );
				onAllFinished();
				Plog.i( TAG, "Sync take "+(getEndTime()-getStartTime()) );
			}
			// The return stops the finish message from being forwarded a second time below.
			return;
		}

		notifyObserver( msg );
	}

	private boolean startSyncTasks( IDhwSyncModel actuator,
			List syncTasks, String accUin ) {
		// The counter and results are reset before the empty check, so results from an earlier run
		// are never reported again.
		resetFinishedCount();
		results.clear();
		boolean taskStarted = false;
		if ( null==syncTasks || syncTasks.size()==0 ) {
			// A null or empty task list reports 8216 at once with no results.
			notifyState( 8216, 0, 0, null, null );
			return taskStarted;
		}
		
		Iterator iter = syncTasks.iterator();	
		SyncTask currSt;	
		while(iter.hasNext())
		{
			currSt = (SyncTask)iter.next();
			// Null tasks are skipped; the method returns true only if at least one task was
			// queued.
			if(null==currSt)
				continue;
	        syncModel.startSync( currSt.getSyncType(), currSt.getSyncMode(), accUin );
	        
	        taskStarted = true;
		}
		
		return taskStarted;
	}
	
   /**
    * Maps 202 and 204 to 200 and 205 to 201, and returns any other value unchanged; for example,
    * 204 gives 200.
    */
   private int adaptOpType(int aOpSyncType){
    	int convertedOpType = 0;
        
        switch (aOpSyncType) {
		case 202:
		case 204:
			convertedOpType = 200;
			break;
			
		case 205:
			convertedOpType = 201;
			break;

		default:
			convertedOpType = aOpSyncType;
			break;
		}
        
        Plog.i( TAG, "adptiveSyncOpType request opSyncType:"+aOpSyncType+" convertedOpType:"+convertedOpType );
        
        return convertedOpType;
    }

	private void startProgressThread()
	{
		// Counts from 0 to 100; both step and idle delays work out to 25 ms.
		progressThread = new VirtualProcessThread( this, 0, 100, 25 );
		progressThread.start();
	}
	
	private void stopProgressThread()
	{
		if ( null != progressThread )
		{
			// This only sets the flag; on its next loop pass the thread sends id 0, which replays
			// finishMessage. Setting the field to null lets the next start create a new thread.
			progressThread.setIsFinish( true );
			progressThread = null;
		}
	}
	
	private void onAllFinished()
	{
		Plog.i( TAG, "doOnAllFinished()" );

		PMessage msg = PMessage.obtainWhat( 8216, results );
		// The run's finish time is stored under "L_C_S_T" before results are reported.
		ConfigDao.getInstance().setLongValue("L_C_S_T",System.currentTimeMillis());
		reportResults(results);
		// reportResults always runs, while the local record is kept only when recording is not
		// disabled.
		if ( !BelnoNorUtils.isRecordDisabled() ) {
			reportResult( results, mAccount );
		}

		notifyObserver( msg );
		
		SyncStatReporter.report(results,getTaskList());
	}
	
	private int getFinishedCount(){ return finishedCount;	}
	private void increaseFinishedCount(){
		finishedCount += 1;
	}
	private void resetFinishedCount(){ finishedCount = 0; }
	private void cacheFinishMessage( PMessage msg ) 
	{
		if ( finishMessage == null )
		{
			finishMessage = new PMessage();
		}
		finishMessage.copyFrom( msg );
	}
	private void handleMessage( PMessage msg ) 
	{
		dispatchMessage( msg, false );
	}
	
	private boolean isProgressStart( PMessage msg ){
		return 8197 == msg.what && getFinishedCount() == 0;
	}
	private boolean isAllFinished( PMessage msg )
	{
		return 8212 == msg.what && getTaskList().size() == getFinishedCount();
	}
	private boolean isSingleFinished( PMessage msg )
	{
		return 8212 == msg.what;
	}

	@Override
	public void onMessage( PMessage msg ) 
	{
		Plog.i(TAG, "onSyncStateChanged():id=" + msg.what + ",arg1 = " + msg.arg1 );

		if ( msg.what == 8195 || msg.what == 8210 )
		{
			// Progress messages are not dispatched directly; only the thread reports progress, in
			// steps of one toward this target.
			lastState = msg.what;
			if ( null != progressThread )
			{
				progressThread.setTargetProgress( msg.arg1 );
			}
			return;
		}
		
		if ( msg.what == 8197 || msg.what == 8209 )
		{
			stopProgressThread();
			// Each task start gets a new thread counting from 0, and any earlier thread is told to
			// finish first. The start message itself is still dispatched below.
			startProgressThread();
		}
		
		if ( msg.what == 8212 )
		{
			// The finish is held back, not dispatched; it reaches dispatchMessage only when the
			// stopped thread calls back with id 0, so it follows the last simulated step.
			cacheFinishMessage( msg );
			stopProgressThread();
		}
		else
		{
			try
			{
				// Errors raised while dispatching are only logged, so they do not propagate back
				// into the model's callback.
				handleMessage( msg );
			}
			catch( Throwable t )
			{
				Plog.e( TAG, "onSyncStateChanged t:"+t.toString() );
			}
		}
	}

	/*-----------------------------
	 * ISyncProcessor
	 --------------------------*/
	@Override
	public void setNetAdapter( INetAdapter netAdapter )
	{
		syncModel.setNetAdapter( netAdapter );
	}

	@Override
	public boolean sendRequest( int iSyncType, String accUin, String srvAddr, byte[] accKey, int srvPort )
	{
		mAccount = accUin;
    	// Sends device identifiers from BelnoNorUtils and three true flags along with the caller's
    	// values.
    	return sendRequestWithOptions(iSyncType, accUin, srvAddr, accKey, BelnoNorUtils.getImei(), BelnoNorUtils.getImsi(), BelnoNorUtils.getDeviceInfo(), true, true, true, srvPort);
	}
	
	@Override
	public void onProcessMessage(PMessage msg) {
		int id = msg.what;
		
		if ( id == 1 )
		{
			// A step from the thread is relabelled with the last real progress state and keeps the
			// simulated progress value the thread filled in.
			msg.what = lastState;
		}
		else if ( id == 0 )
		{
			Plog.i( TAG, "finish arg1="+msg.arg1+(finishMessage==null?" null":" not null") );
			// When no finish was cached, msg becomes null and dispatchMessage ignores it.
			msg = finishMessage;
		}
		else
		{
			// Any other id from the thread is ignored.
			return;
		}
		
		dispatchMessage( msg, true );
	}

	@Override
	public void resetState()
	{
		setStartTime( System.currentTimeMillis() );
		// Settings are applied before the tasks are queued, and the model starts only after every
		// task is queued.
		syncModel.applySettings( syncSettings );
		startSyncTasks( syncModel, getTaskList(), this.mAccount );
		syncModel.start();
	}
	
	@Override
	public void stopSync()
	{
		syncModel.stop();
	}
}
