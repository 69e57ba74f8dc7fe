/*
 * Feeds a grid of recommended games and removes unreadable downloaded packages. The constructor
 * scans the download folder once, recursively, records the base name of each .apk file in List,
 * and prepares an asynchronous icon loader with the app's default icon. Each getView binds a
 * recycled row holder to one Game and attaches a download listener. Then, if the game's derived
 * file name matches a scanned .apk whose archive PackageManager cannot read, it deletes that file.
 */
package com.galneza.floatPoat;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galneza.config.AppConfig;
import com.galneza.sdk.BitmapManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * @ClassName: GameAdapter
 */
public class GameAdapter extends BaseAdapter {

	private Context context;
	private int view;
	private List<Game> data;
	private LayoutInflater inflater;
	
	private BitmapManager bManager;
	private Handler handler;
	public GameAdapter(Context context, int view, List<Game> data,Handler handler) {
		this.context = context;
		this.view = view;
		this.data = data;
		this.handler=handler;
		inflater = LayoutInflater.from(context);
		// Runs after the field initializers, so filePath and List already exist here even though
		// they are declared further down. Files that appear after this scan are not seen by this
		// adapter.
		checkFile(new File(filePath));
		// 异步读取图片
		bManager = new BitmapManager(BitmapFactory.decodeResource(
				context.getResources(), AppConfig.resourceId(context, "icon",
						"drawable")));
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the Game; entries are read from data directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridItem listitem;
		// Row views are reused: the holder stored in the tag saves the findViewById lookups on
		// each later bind.
		if (convertView == null) {
			convertView = inflater.inflate(view, null);
			listitem = new GridItem();
			listitem.image = (ImageView) convertView.findViewById(AppConfig
					.resourceId(context, "icon_game_image", "id"));
			listitem.game_name = (TextView) convertView.findViewById(AppConfig
					.resourceId(context, "icon_game_name", "id"));
			listitem.game_tag = (TextView) convertView.findViewById(AppConfig
					.resourceId(context, "icon_game_sub", "id"));
			listitem.capacity = (TextView) convertView.findViewById(AppConfig
					.resourceId(context, "icon_game_sub_ca", "id"));
			listitem.button = (Button) convertView.findViewById(AppConfig
					.resourceId(context, "icon_game_button", "id"));
			convertView.setTag(listitem);
		} else {
			listitem = (GridItem) convertView.getTag();
		}
		Game jgame = data.get(position);
		listitem.game_name.setText(jgame.getGameName());
		listitem.game_tag.setText(jgame.getGameType());

		listitem.capacity.setText("| 下载数：" + jgame.getDownloadCount());

		// 通过BitmapManager加载图片
		bManager.loadBitmap(jgame.getIcon(), listitem.image);
		listitem.image.setTag(jgame);
		listitem.button.setOnClickListener(new DownloadClickListener(context,
				jgame.getDownloadUrl(), listitem.button, "down"));

		// 已下载但不完整的安装包直接删除
		String str=jgame.getDownloadUrl().substring(jgame.getDownloadUrl().lastIndexOf("/")+1).replaceFirst("\\.apk.*$", "");
		for(int i=0;i<List.size();i++){
			if(str.equals(List.get(i).get("name"))){
				// A false result means the archive could not be parsed, so the file is removed.
				// The derived name is checked against every scanned entry.
				if(!getUninatllApkInfo(context, filePath+"/"+List.get(i).get("name")+".apk")){
					String path=filePath+"/"+List.get(i).get("name")+".apk";
					File file = new File(path);
					if(file.isFile()){
						file.delete();
					}
				}
			}
		}
		return convertView;
	}

	static class GridItem {
		public ImageView image;

		public TextView game_name;

		public TextView game_tag;

		public TextView capacity;

		public Button button;

	}
	
	/**
	 * Scratch map for the entry being added; each map in List holds the single key "name".
	 */
	private HashMap hm;
	private ArrayList<HashMap> List = new ArrayList<HashMap>();
	String filePath = Environment.getExternalStorageDirectory().getPath() + "/49app";
	private void checkFile(File file){
		String[] img = {".apk"};
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					File f = files[i];
					checkFile(f);
				}
			}
		} else if (file.isFile()) { // 检查文件名
			int dot = file.getName().lastIndexOf("."); //获取文件名后缀的点开始的index
			// The suffix includes the dot and is compared case-sensitively, so 'a.b.apk' is
			// recorded as 'a.b' while 'x.APK' is skipped.
			if (dot > -1 && (dot < (file.getName().length()))) {
				String extriName = file.getName().substring(dot, file.getName().length()); //包含点的后缀名
				String filename=file.getName().substring(0,dot);
				if(extriName.equals(img[0])){//安装包格式
					hm=new HashMap();
					hm.put("name", filename);
					List.add(hm);
				}
			}
		}
	}
	/**
	 * 
	* @Title: getUninatllApkInfo 
	* @Description: 检测文件是否完整
	* @param context
	* @param filePath
	* @return boolean
	 */
	public boolean getUninatllApkInfo(Context context, String filePath) {  
        // True only when PackageManager returns a PackageInfo for the archive. An exception also
        // deletes the file here, while a null result leaves deleting to the caller.
        boolean result = false;  
        try {  
		PackageManager pm = context.getPackageManager();  
		Log.e("archiveFilePath", filePath);  
		PackageInfo info = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);  
            
            if (info != null) {  
                result = true;  
            }  
        } catch (Exception e) {  
            result = false;  
			File file = new File(filePath);
			if(file.isFile()){
				file.delete();
			}
        }  
        return result;  
    }  
}
