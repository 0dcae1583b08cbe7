package akra.adsdk.com.adsdk.comment;

public enum DATA_STATUS
{
	DATA_STATUS_NET_ERROR,//网络出错
	DATA_STATUS_LOADING,//加载中
	DATA_STATUS_SCUSSESS,//数据成功接收
	DATA_STATUS_CLOSED;
}
