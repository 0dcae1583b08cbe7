package light.applist.com.myapplication.comment;

/**
 * The app's fixed data: the handbook texts and the light codes played by Light.
 */
public class Comment {

    /**
     * Light's loops treat 0 as a dark pause and a nonzero value as a flash followed by a dark gap
     * that many units long.
     */
    public static final int UNLIGHT = 0;
    public static final int SHORT = 1;
    public static final int LONG = 3;

    /**
     * · · · — — — · · · then a pause.
     */
    public static final int[] SOS_CODE = {
            SHORT, SHORT, SHORT, LONG, LONG, LONG, SHORT, SHORT, SHORT, UNLIGHT
    };

    /**
     * Morse presets: SOS, HELP and OK, letters parted by a pause and each pass ended by one.
     */
    public static final int[][] morseCodeArr = {
            {SHORT, SHORT, SHORT, LONG, LONG, LONG, SHORT, SHORT, SHORT, UNLIGHT},
            {SHORT, SHORT, SHORT, SHORT, UNLIGHT, SHORT, UNLIGHT, SHORT, LONG, SHORT, SHORT, UNLIGHT, SHORT, LONG, LONG, SHORT, UNLIGHT},
            {LONG, LONG, LONG, UNLIGHT, LONG, SHORT, LONG, UNLIGHT}
    };

    /**
     * Entry 0 is the spinner's empty choice; entry p shows morseCodeArr[p - 1], one sign per value.
     */
    public static final String[] morseStringArr = {
            "",
            "・・・ーーー・・・　",
            "・・・・　・　・ー・・　・ーー・　",
            "ーーー　ー・ー　"
    };

    public static final String[] bookTitleArr = {
            "迷路自救",
            "野外取水",
            "止血包扎",
            "雷雨避险",
            "夜间求救"
    };

    public static final String[] bookContext = {
            "迷路时先停下来，不要慌乱走动。回想来时的路线，借助太阳、指南针或地形判断方向。"
                    + "天黑前找到安全的避身之处，保存体力，等待救援。",
            "优先寻找流动的溪水或泉水。没有水源时，可在清晨收集植物上的露水。"
                    + "野外的水最好煮沸后再喝，无法煮沸时用干净的布过滤。",
            "伤口出血时，用干净的布直接按压止血。四肢大量出血时，可在伤口近心端扎紧，"
                    + "并记下时间，每隔一小时放松一次。包扎后尽快就医。",
            "雷雨时远离山顶、孤树、电线杆和水面，不要在空旷处奔跑。"
                    + "找不到建筑躲避时，双脚并拢蹲下，降低身体高度。",
            "夜间求救可用手电发出SOS信号：三短、三长、三短，稍停后重复。"
                    + "也可点燃火堆，或用哨子吹出三声一组的求救信号。"
    };
}
