/*
 * Shows the final tilt as a rotated phone image, a coloured angle and advice, then offers to save
 * it to a per-person text file. refreshResult reads Sco2.pitchAngle and needs onCreateView to have
 * filled the static views and bitmap first. Saving goes through selectPerson, which lists one file
 * per person in /sdcard/scoliometer/. It also goes through addUser, which creates a new empty file
 * and returns to that list. Each file holds two lines per record, date then angle, newest first.
 */
package pelvazo.scoliometer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.SensorEvent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Sco3 extends Fragment implements ScoFragment.InclinationListener{
    /**
     * Views and bitmap are static so the static refreshResult and the dialog callbacks can reach
     * them; each onCreateView replaces them.
     */
    static ViewGroup container;
    static Sco3 context_;
    static Context context; 
    static TextView angle, advice;
    static ImageView phone;
    static Bitmap originalBitmap;
    static int bitmapWidth, bitmapHeight;
    /**
     * select is the chosen list row; rotate is the last whole-degree angle, which selectPerson
     * writes out.
     */
    static int select, rotate;
    /**
     * True when addUser was opened from the list, so cancelling returns to it; false when there
     * were no people yet.
     */
    static boolean add_user_mode;
    
    public Sco3() {}
    Sco3(Context context) {
        Sco3.context = context;
        context_ = this;
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        
        container = (ViewGroup) inflater.inflate(R.layout.sco3, null);
        Sco3.container = container;
        phone = (ImageView)container.findViewById(R.id.phone);
        originalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.rotate_0);
        bitmapWidth = originalBitmap.getWidth();
        bitmapHeight = originalBitmap.getHeight();
        angle = (TextView)container.findViewById(R.id.angle);
        advice = (TextView)container.findViewById(R.id.ex);
        return container;
    }
    
    public static void refreshResult(){
		// Truncates, then drops the sign: -23.7 becomes -23 and then 23, which falls in the 20 to
		// 40 band below.
		rotate = Math.abs((int)Sco2.pitchAngle);
		
        Matrix matrix = new Matrix();
        // Builds a copy turned by rotate degrees; the true flag filters the pixels so rotated
        // edges are smoothed.
        matrix.postRotate(rotate); 
        Bitmap bmp = Bitmap.createBitmap(originalBitmap,0,0,bitmapWidth,bitmapHeight,matrix,true);
        phone.setImageBitmap(bmp);
        
        angle.setText(rotate+"º");
        // Bands are under 10 green, 10 to 19 yellow, 20 to 39 orange, and 40 and over red, each
        // with its own advice string. The four branches together cover every int.
        if (rotate<10) {
        	angle.setTextColor(Color.parseColor("#00ff00"));
        	advice.setText(R.string.angle0);
        } else if (rotate>=10 && rotate<20) {
        	angle.setTextColor(Color.parseColor("#ffff00"));
        	advice.setText(R.string.angle10);
        } else if (rotate>=20 && rotate<40) {
        	angle.setTextColor(Color.parseColor("#ffa500"));
        	advice.setText(R.string.angle20);
        } else if (rotate>=40) {
        	angle.setTextColor(Color.parseColor("#ff0000"));
        	advice.setText(R.string.angle40);
        }
        
        // Asks whether to save; Yes leads to selectPerson, and No only closes the dialog.
        AlertDialog alert =new AlertDialog.Builder(context)
		.setIcon(R.drawable.ic_launcher)
		.setTitle("Scoliometer")
		.setMessage(R.string.q_save)
		.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}
		).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					selectPerson();
				}
			}
		).show();
        alert.getWindow().setGravity(Gravity.BOTTOM);
    }
    
    static void selectPerson() {
    	// Reset to 0 to match the row ticked by default, so pressing Save without tapping picks
    	// the first person.
    	select = 0;
    	File file = new File("/sdcard/scoliometer/");
    	// If the directory still cannot be listed, listFiles gives null and the length check
    	// throws, which the catch shows as a toast.
    	if (!file.exists()) file.mkdir();
    	final String[] items;
    	try {
            File[] files = file.listFiles();
            // With no people yet, go straight to adding one; add_user_mode false keeps its Cancel
            // from reopening an empty list.
            if (files.length==0) {
            	add_user_mode = false;
            	addUser();
            	return;
            }
            // One row per file name plus a final add-user row, so index items.length-1 means
            // adding.
            items = new String[files.length+1];
            for (int i = 0; i < files.length; i++) {
                items[i] = files[i].getName();
            }
            items[files.length] = context.getString(R.string.add_user);
		} catch (Exception e) {
        	Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
        	return;
        }
        new AlertDialog.Builder(context)
        .setIcon(R.drawable.ic_launcher)
        .setTitle("Scoliometer")
        .setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Only records the tapped row; nothing is written until Save.
                select = whichButton;
            }
        })
        .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (select == items.length-1) {
                    add_user_mode = true;
                    addUser();
                } else {
                    // Room for 5005 records. A longer file throws while reading, before the file
                    // is reopened for writing, so the catch shows the error and the file is left
                    // as it was.
                    Person[] person = new Person[5005];
                    int i = 0;
                    String user = items[select];
                    
                    try (BufferedReader br = new BufferedReader(new FileReader("/sdcard/scoliometer/"+user))) {
                        String str = ""; 
                        // Each record is two lines: date, then angle
                        while((str = br.readLine()) != null) {
                            // A final date with no angle line makes parseDouble fail, which
                            // likewise ends in the toast with the file untouched.
                            String str2 = br.readLine();
                            person[i] = new Person(str,Double.parseDouble(str2));
                            i++;
                        }
                        // closed before the same file is rewritten below
                        br.close();
                        
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        String time = formatter.format(new Date());
                        
                        // The newest record goes first, followed by the previous ones
                        BufferedWriter bw = new BufferedWriter(new FileWriter("/sdcard/scoliometer/"+user));
                        bw.write(time +"\n");
                        // The new angle is written as the whole number rotate.
                        bw.write(rotate +"\n");
                        for (int j=0;j<i;j++) {
                            bw.write(person[j].getDate() +"\n");
                            bw.write(person[j].getAngle() +"\n");
                        }
                        bw.close();
                    } catch (Exception e) {
                        Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        })
        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        })
        .show().getWindow().setGravity(Gravity.BOTTOM);
    }
    
    public static void addUser() {
    	
    	// The typed text is used as the file name exactly as entered.
    	final EditText name= new EditText(context);
    	name.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
    	AlertDialog alert = new AlertDialog.Builder(context)
		.setIcon(R.drawable.ic_launcher)
		.setTitle("Scoliometer")
		.setMessage(R.string.input_add)
		.setView(name)
		.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Cancel returns to the list only when addUser was opened from it.
				if (add_user_mode) selectPerson();
			}
		})
		.setPositiveButton(R.string.add, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				File file = new File("/sdcard/scoliometer/"+name.getText());
				try {
					// createNewFile leaves an existing file of that name as it is; either way the
					// list is shown again.
					file.createNewFile();
				} catch (IOException e) {
					Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
				}
				// Reopens the list so the new person can be picked and the reading saved.
				selectPerson();
			}
		}).show();
    	alert.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * The result page ignores readings; its angle is fixed when refreshResult runs.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
    }
}
