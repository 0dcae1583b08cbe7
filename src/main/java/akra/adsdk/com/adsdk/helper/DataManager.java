package akra.adsdk.com.adsdk.helper;

import akra.adsdk.com.adsdk.comment.DATA_STATUS;
import akra.adsdk.com.adsdk.comment.DATA_TYPE;
import akra.adsdk.com.adsdk.model.AdItem;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class DataManager
{
	private static DataManager instance;
	private Context mContext;
	private Map<DATA_TYPE, Object> mData;
	
	public static DataManager getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new DataManager(context);
		}
		return instance;
	}
	
	private DataManager(Context context)
	{
		mContext = context;
		mData = new HashMap<DATA_TYPE, Object>();
	}
	
	public void putData(Object data, DATA_TYPE type)
	{
		mData.put(type, data);
	}

    public String getUserId()
    {
        return mData.containsKey(DATA_TYPE.DATA_TYPE_USER_ID) ? (String) mData.get(DATA_TYPE.DATA_TYPE_USER_ID) : null;
    }
	
	@SuppressWarnings("unchecked")
	public List<AdItem> getAdList()
	{
		return mData.containsKey(DATA_TYPE.DATA_TYPE_ADLIST) ? (List<AdItem>)mData.get(DATA_TYPE.DATA_TYPE_ADLIST) : null;
	}

	public DATA_STATUS getDataStatus()
	{
		return mData.containsKey(DATA_TYPE.DATA_TYPE_DATA_STATUS) ? (DATA_STATUS)mData.get(DATA_TYPE.DATA_TYPE_DATA_STATUS) : DATA_STATUS.DATA_STATUS_LOADING;
	}
	
	@SuppressWarnings("unchecked")
	public AdItem getRandomAd()
	{
		AdItem ai = null;
		if(mData.containsKey(DATA_TYPE.DATA_TYPE_ADLIST))
		{
			List<AdItem> list = (List<AdItem>)mData.get(DATA_TYPE.DATA_TYPE_ADLIST);
			if(list.size() != 0)
			{
				int random = new Random().nextInt(list.size());
				ai = list.get(random);
			}
		}
		return ai;
	}
}
