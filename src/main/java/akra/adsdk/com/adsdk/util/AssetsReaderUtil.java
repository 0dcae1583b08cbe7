/*
 * Reads a whole text asset into a single string.
 */
package akra.adsdk.com.adsdk.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class AssetsReaderUtil {
    public  static String getFromAssets(Context ctx,String fileName){
        try{
            String result="";
            InputStreamReader inputReader =new InputStreamReader(ctx.getResources().getAssets().open(fileName));
            BufferedReader bufReader=new BufferedReader(inputReader);
            String line="";
            // readLine strips line breaks, so lines are joined with nothing between them; "a\nb"
            // becomes "ab".
            while((line = bufReader.readLine()) != null) {
                result += line;
            }
            bufReader.close();
            return result;
        }catch(Exception e){
            e.printStackTrace();
        }
        // Returns null when the asset can't be opened or read, while an empty asset gives "", so
        // callers must handle both.
        return null;
    }

}
