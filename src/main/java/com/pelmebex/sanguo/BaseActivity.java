/*
 * Base game activity that sets up the whole client in onCreate: time zone, window flags,
 * singletons, the inflated GameStage, the message loop and tick tasks, and screen broadcast
 * receivers. Audio follows visibility: onPause, onStop and screen-off mute music and effects, and
 * onResume, screen-on and unlock restore the saved settings through loadSetting, but only while
 * the activity is not stopped. onDestroy queues a final message, stops the loops and tick tasks,
 * and then calls GameMain exit. Subclasses add platform hooks after calling super.
 */
package com.pelmebex.sanguo;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Service.ServiceCommon;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.rawdata.PathDefine;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameStage;
import com.pelmebex.sanguo.view.chat.recordervoice.ChangeRecorderVoiceFromBaidu;
import com.pelmebex.sanguo.view.chat.recordervoice.RecorderVoiceConstVar;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.util.TimeZone;

public abstract class BaseActivity extends Activity
{
	/**
	 * True between onStop and the next onStart; onScreenON checks it so a screen-on or unlock
	 * broadcast while the activity is hidden leaves audio muted.
	 */
	private boolean _stopped = false;
    @Override public void onCreate( Bundle savedInstanceState )
    {
    	
    	System.out.println("Version.SDK_INT:"+Build.VERSION.SDK_INT);
    	// Hardware acceleration is only requested from API level 18 on.
    	if(Build.VERSION.SDK_INT >= 18)
    	{
    		System.out.println(Build.VERSION.SDK_INT+"|set HARDWARE_ACCELERATED true");
    		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
		                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    	}
        //设置游戏系统时间、时区为韩国时间
        if(UnionSet.isKoreaVersion)
        {
            UnionSet.TIMEZONE = "GMT+9";
        }
        // The default time zone is set before any other setup, so later date code uses
        // UnionSet.TIMEZONE, which is "GMT+9" when isKoreaVersion is set.
        TimeZone tz = TimeZone.getTimeZone(UnionSet.TIMEZONE);
        TimeZone.setDefault(tz);
    	
        // The no-title feature on the next line must be requested before setContentView further
        // down, or the platform throws.
        super.onCreate( savedInstanceState );
        // 全屏显示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 显示提示窗口 注意顺序
		ToastMgr.creatInstance(this);
        
        // 初始化文件管理器的LoadProvider
        AssetsFileLoader.creatInstance(getAssets());
        // GameMain is created after ToastMgr and the asset loader, and the calls below reach it
        // through getInstance, so it must exist before them.
        GameMain.creatInstance(this);
        GameMain.getInstance().getAudioManager().loadSetting();
        GameModel.getInstance();
        GameMain.getInstance().registerComponentCreators( );
        GuideManager.getInstance().registerMsgListener();

        ClientConfig.loadConfig();
        // The stage is inflated without a parent, given to GameMain, and only then made the
        // content view, so GameMain holds it before any message is handled.
        GameStage gameStage =  (GameStage) getLayoutInflater().inflate(R.layout.game_stage, null);
        gameStage.setClipChildren(true);
        GameMain.getInstance().setGameStage( gameStage );
        this.setContentView( gameStage );
		
        PathDefine.initClientFileRootPath();
        
        // The message loop starts before the first message is queued a few lines below, together
        // with both tick tasks and GameMain registered as its own tick listener.
        GameMain.getInstance().startMsgLoop( 100 );
        GameMain.getInstance().startTimeTickTask( );
        GameMain.getInstance().GuidestartTimeTickTask();
        GameMain.getInstance().addTimeTickListener( GameMain.getInstance() );
        ServerInfo.logStart();
        // 第一条消息（放入消息队列）　
        GameMain.getInstance( ).sendMsgToMainThread( MessageFactory.creatMessage( -19 ) );
      //程序启动触发alarm
        ServiceCommon.startAlarm(this,0L,3);

        // Mutes music and effects each time the screen turns off.
        registerReceiver(
					new BroadcastReceiver(){
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            onScreenOFF();

                        }
                    },
					new IntentFilter(Intent.ACTION_SCREEN_OFF) );
		registerReceiver(
					new BroadcastReceiver(){
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            // A screen-on with the keyguard still shown keeps audio muted; the
                            // user-present receiver below restores it after unlocking.
                            if(!isScreenLocked()){ // 判断是否是锁屏
                                onScreenON();
                            }

                        }
                    },
					new IntentFilter(Intent.ACTION_SCREEN_ON) );
		
		//监听用户解锁屏幕事件
		registerReceiver(
					new BroadcastReceiver(){
                        @Override
                        public void onReceive(Context context, Intent intent) {
                        	//此时已经解锁屏幕了，开始游戏音乐
                            onScreenON();
                        }
                    },
					new IntentFilter(Intent.ACTION_USER_PRESENT) );
		//清空当前的录音文件
		RecorderVoiceConstVar.getInstance().delALLFile();
		
    	ChangeRecorderVoiceFromBaidu.getInstance();
    }

    /**
     * 返回键：由游戏舞台处理，未处理时退出游戏
     * */
    @Override
	public boolean onKeyDown ( int keyCode, KeyEvent event )
	{
    	// A back press is always consumed: if the stage does not handle it, GameExit is called;
    	// any other key or action goes to the default handling.
    	boolean ret = false;

    	if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN )
    	{
    		if(!GameMain.getInstance().getGameStage().onClickBack())
    		{
    			ret = true;
    		}
    		else
    		{
    			//返回键功能
    			GameMain.getInstance().GameExit();
    			ret = true;
    		}
    	}
    	else
    	{
    		ret = super.onKeyDown( keyCode, event );
    	}

    	return ret;
	}

    // 在销毁的时候，中断消息循环
	@Override public void onDestroy()
    {
    	// 游戏销毁消息（进入消息队列）　　
    	GameMain.getInstance( ).sendMsgToMainThread( MessageFactory.creatMessage( -2 ) );
    	// The destroy message is queued before the loop stops; the tick tasks and chat filter
    	// thread are stopped next, and GameMain exit runs after super.onDestroy.
    	GameMain.getInstance().stopMsgLoop( );
    	//关闭tick定时器
		GameMain.getInstance().stopTimeTickTask( );
		GameMain.getInstance().GuidestopTimeTickTask( );
    	GameMain.getInstance().stopChatMsgFiltThread();
        super.onDestroy( );

        GameMain.getInstance().exit( );
    }

	@Override
	protected void onStart() {
        super.onStart();
        GameMain.getInstance().getAudioManager().loadSetting();
        // Cleared after loadSetting so broadcasts may restore audio again.
        _stopped = false;

    }

    @Override
    public void onResume () {
        super.onResume();
        // Resuming counts as screen-on, so saved volumes come back unless the activity is marked
        // stopped.
        onScreenON();
    }

    @Override
    public void onPause () {
        super.onPause();
        // Pausing mutes in the same way as a screen-off broadcast.
        onScreenOFF();
    }
	@Override
    public void onStop () {
        super.onStop();
        // Both volumes go to zero; loadSetting in onStart or onScreenON later restores them from
        // the saved settings.
        GameMain.getInstance().getAudioManager().setMusicVolume(0.0f);
        GameMain.getInstance().getAudioManager().setSoundEffectVolume(0.0f);
        _stopped = true;
    }

    private void onScreenOFF()
    {

        GameMain.getInstance().getAudioManager().setMusicVolume(0.0f);
        GameMain.getInstance().getAudioManager().setSoundEffectVolume(0.0f);
    }

    private void onScreenON()
    {
    	
    	// Reloading the saved settings is what brings back the volumes set to zero by onScreenOFF
    	// or onStop.
    	if( !_stopped )
    	{
	        GameMain.getInstance().getAudioManager().loadSetting();
    	}
    	
    }

    public boolean isScreenLocked()
    {
        KeyguardManager mKeyguardManager=(KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);

        // True while the keyguard is showing, so input is restricted.
        return mKeyguardManager.inKeyguardRestrictedInputMode();
    }


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		

		if(Log.enable)
		{
			// The last field prints whether data is null, so "data=true" means no result Intent
			// came back.
			Log.i("PAYPAL", "requestCode=" + requestCode + "/resultCode=" + resultCode + "/data=" + (data == null));
		}
	}
}
