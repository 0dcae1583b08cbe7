package akra.adsdk.com.adsdk.helper;

public interface InitFinishListener
{
    void onInitFinish();
}
