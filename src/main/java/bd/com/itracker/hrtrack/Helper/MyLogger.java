/*
 * Appends timestamped lines to a text file in the app's private files directory. Each call writes
 * one entry made of the date, tag and message joined by " : " and ended by "\n\r".
 */
package bd.com.itracker.hrtrack.Helper;

import android.content.Context;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyLogger {
    private static final String logFileName = "hrtracklog.txt";
    private Context mContext;

    public MyLogger(Context context) {
        mContext = context;
    }

    public void writeDataToFile(String tag, String message) throws IOException {
        //Let's create the file first.
        File logFile = new File(mContext.getFilesDir(), logFileName);
        // Creates the file only if it is absent, so an existing log is kept.
        logFile.createNewFile();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            //Open the file in append mode.
            FileOutputStream fos = mContext.openFileOutput(logFileName, Context.MODE_APPEND);
            //Date + : + Tag + : + Message + \n + \r
            String formattedData = sdf.format(new Date()) + " : " + tag + " : " + message + "\n\r";

            //Write data to file
            fos.write(formattedData.getBytes());

            //Close the stream.
            fos.close();
        } catch (IOException e) {
            Toast.makeText(mContext, "File Creation Error...", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
