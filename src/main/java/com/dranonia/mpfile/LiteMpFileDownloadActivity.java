/*
 * Lists every download task the data center holds, one row per task, and rebuilds the whole list
 * whenever a progress or completion broadcast arrives. The task list and the row list are filled
 * together, so a row's position is also its task's position, which the tap handler relies on. The
 * receiver is registered in onCreate and removed in onDestroy, so updates stop when the screen
 * goes.
 */
package com.dranonia.mpfile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dataline.mpfile.MpfileTaskInfo;
import com.dranonia.R;
import com.dranonia.activity.DranoNiaBaseActivity;
import com.dranonia.app.DataLineHandler_MpFile;

import java.util.ArrayList;
import java.util.List;

/**
 * The files fetched from the PC (the history button of the PC file lists): each download with
 * its state and progress, kept current by the data center's broadcasts; a download that stopped
 * or failed goes on when tapped.
 */
public class LiteMpFileDownloadActivity extends DranoNiaBaseActivity implements AdapterView.OnItemClickListener
{
  /**
   * The device din from the opening intent, or 0 when the intent has none; downloads restarted
   * here go to this device.
   */
  private long curDin;
  private DataLineHandler_MpFile dataLineHandler;
  private final List<MpfileTaskInfo> tasks = new ArrayList<MpfileTaskInfo>();
  /**
   * Kept in step with tasks: row i shows task i.
   */
  private final List<MpfileItemInfo> rows = new ArrayList<MpfileItemInfo>();
  private MpfileFileListAdapter adapter;
  private TextView emptyView;
  private ListView listView;

  private final BroadcastReceiver downloadReceiver = new BroadcastReceiver()
  {
    @Override
    public void onReceive(Context context, Intent intent)
    {
      refresh();
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.qfile_mpfile_download);
    setTitle(R.string.mpfile_history);
    setLeftViewName(R.string.mpfile_back);
    this.curDin = getIntent().getLongExtra("sCurDIN", 0L);
    this.dataLineHandler = (DataLineHandler_MpFile)this.appInterface.getDranoNiaHandler();
    this.emptyView = (TextView)findViewById(R.id.mpfile_download_empty);
    this.listView = (ListView)findViewById(R.id.mpfile_download_list);
    // The anonymous subclass shows the task's state text, which refresh stores in the row's time
    // field, and no size.
    this.adapter = new MpfileFileListAdapter(this)
    {
      @Override
      protected String details(MpfileItemInfo item)
      {
        return item.time;
      }
    };
    this.adapter.setItemList(this.rows);
    this.listView.setAdapter(this.adapter);
    this.listView.setOnItemClickListener(this);
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.tencent.tim.dataline.mpfile.download_progress");
    filter.addAction("com.tencent.tim.dataline.mpfile.download_completed");
    registerReceiver(this.downloadReceiver, filter);
    refresh();
  }

  void refresh()
  {
    this.tasks.clear();
    this.rows.clear();
    for (MpfileTaskInfo task : this.dataLineHandler.getDataCenter().getAllTasks())
    {
      MpfileItemInfo row = new MpfileItemInfo();
      row.name = task.fileName;
      row.fileId = task.fileId;
      // Type 1 marks the row as a file, not a folder.
      row.type = 1;
      row.time = stateText(task);
      this.tasks.add(task);
      this.rows.add(row);
    }
    this.adapter.notifyDataSetChanged();
    // The empty text and the list swap visibility: with no tasks only the text shows.
    this.emptyView.setVisibility(this.rows.isEmpty() ? View.VISIBLE : View.GONE);
    this.listView.setVisibility(this.rows.isEmpty() ? View.GONE : View.VISIBLE);
  }

  private String stateText(MpfileTaskInfo task)
  {
    switch (task.status)
    {
      case MpfileTaskInfo.STATUS_DOWNLOADING:
        // A running download shows done over total; for example, 1048576 of 4194304 bytes shows as
        // about 1.00 MB/4.00 MB, with units from the platform's formatter.
        return Formatter.formatFileSize(this, task.currentSize) + "/" + Formatter.formatFileSize(this, task.totalSize);
      case MpfileTaskInfo.STATUS_COMPLETED:
        return getString(R.string.mpfile_download_completed);
      case MpfileTaskInfo.STATUS_FAILED:
        return getString(R.string.mpfile_download_failed);
      case MpfileTaskInfo.STATUS_PAUSED:
        return getString(R.string.mpfile_download_paused);
      default:
        // Any status not named above reads as waiting.
        return getString(R.string.mpfile_download_waiting);
    }
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    MpfileTaskInfo task = this.tasks.get(position);
    // Only a failed or paused task restarts; taps on running, done or waiting tasks do nothing.
    if ((task.status == MpfileTaskInfo.STATUS_FAILED) || (task.status == MpfileTaskInfo.STATUS_PAUSED))
    {
      this.dataLineHandler.startDownload(task, this.curDin);
      // Refreshes at once, so the row's new state shows before the next broadcast.
      refresh();
    }
  }

  @Override
  public void onDestroy()
  {
    unregisterReceiver(this.downloadReceiver);
    super.onDestroy();
  }
}
