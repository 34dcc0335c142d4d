/*
 * Lists the current user's saved measurements and lets them delete one entry or the whole record.
 * onCreateView copies Main.user into the static user field, shows it in the name view, and fills
 * the adapter through makeAdapter from that user's file under /sdcard/scoliometer. Deleting a row
 * rewrites the file from the adapter's other items, reloads the list and calls RecordGraph.refresh
 * so the graph matches. The static delete removes the whole file after confirmation and finishes
 * the activity; it relies on context and name being set first.
 */
package pelvazo.scoliometer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class RecordList extends ListFragment {
	static Context context;
	static TextView name;
    PersonAdapter m_adapter;
	 
	static String user;
	public RecordList () {}
	RecordList (Context context) {
    	RecordList.context = context;
    }
	
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Later deletions use this copy, so they act on the user shown when this view was last
        // created.
        user = Main.user;
        ViewGroup root = (ViewGroup)inflater.inflate(R.layout.record_list, null);
        name = (TextView) root.findViewById(R.id.name);
        name.setText(user);
   	 	// The adapter starts empty and makeAdapter fills it. A row deletion later clears and
   	 	// refills this same adapter.
   	 	m_adapter = new PersonAdapter(context, R.layout.row, new ArrayList<Person>());     
   	 	setListAdapter(m_adapter); 
   	 	makeAdapter();
   	 	
   	 	return root;
     }
	
	// the user's file holds alternating date and angle lines
	private void makeAdapter() {
		try (BufferedReader br = new BufferedReader(new FileReader("/sdcard/scoliometer/"+user))) {
            String line, line2;
            // Each loop consumes two lines. A missing angle line or an unparseable number throws,
            // the exception is shown as a toast, and entries added before it stay in the list.
            while ((line = br.readLine()) != null) {
                line2 = br.readLine();
                Person person = new Person(line, Double.parseDouble(line2));
                m_adapter.add(person);
            }

        }catch(Exception e){
        	Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
        }
		m_adapter.notifyDataSetChanged();
	}
	public static void delete() {
		// The positive button deletes the file named by the name view, which holds the same user
		// as the user field, then finishes the hosting activity. For that cast to work, context
		// must be an Activity.
		AlertDialog alert = new AlertDialog.Builder(context)
		.setIcon(R.drawable.ic_launcher)
		.setTitle("Scoliometer")
		.setMessage(user+context.getString(R.string.q_del3))
		.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				File file = new File("/sdcard/scoliometer/"+name.getText());
				file.delete();
				
				((Activity)context).finish();
			}
		})
		.show();
		alert.getWindow().setGravity(Gravity.BOTTOM);
	}
	 private class PersonAdapter extends ArrayAdapter<Person> {
	        /**
	         * Holds the list passed to the constructor; getView reads rows from it by position.
	         */
	        private ArrayList<Person> items;
	        
	        public PersonAdapter(Context context, int textViewResourceId, ArrayList<Person> items) {
	                super(context, textViewResourceId, items);
	                this.items = items;
	        }
	        
	        public View getView(final int position, View convertView, ViewGroup parent) {
	                View v = convertView;

	                // A recycled row is reused as is; only its texts, colour and delete listener
	                // are overwritten.
	                if (v == null) {
	                    LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	                    v = vi.inflate(R.layout.row, null);
	                }
	                final Person p = items.get(position);
	                if (p != null) {
	                    TextView a_date  = (TextView) v.findViewById(R.id.a_date);
	                    TextView a_angle = (TextView) v.findViewById(R.id.a_angle);
	                    if(a_date != null){
	                        a_date.setText(p.getDate());
	                    }
	                    if(a_angle != null){
	                    	// The angle is truncated, not rounded, so 19.8 shows as 19º in yellow.
	                    	// The bands are: under 10 green, 10 to 19 yellow, 20 to 39 orange, 40
	                    	// or more red. A negative angle such as -15 falls under 10 and shows
	                    	// green.
	                    	int rotate = (int)p.getAngle();
	                        a_angle.setText(rotate+"º");
	                        if (rotate < 10) {
	                        	a_angle.setTextColor(Color.parseColor("#00ff00"));
	                        }
	                        else if (rotate >= 10 && rotate < 20) {
	                        	a_angle.setTextColor(Color.parseColor("#ffff00"));
	                        }
	                        else if (rotate >= 20 && rotate < 40) {
	                        	a_angle.setTextColor(Color.parseColor("#ffa500"));
	                        }
	                        else if (rotate >= 40) {
	                        	a_angle.setTextColor(Color.parseColor("#ff0000"));
	                        }
	                    }
	                }
	                // The listener is replaced on every getView call, so a recycled row deletes
	                // the entry for its current position and person.
	                v.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
	           			
	                    @Override
	                    public void onClick(View v) {
	                    	
	                    	AlertDialog alert = new AlertDialog.Builder(context)
	                    	.setIcon(R.drawable.ic_launcher)
	                    	.setTitle("Scoliometer")
	                    	.setMessage(user+getString(R.string.q_del1)+" "+p.getDate()+" "+p.getAngle()+getString(R.string.q_del2))
	                    	.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
	                    		@Override
	                    		public void onClick(DialogInterface dialog, int which) {
	                    			dialog.dismiss();
	                    		}
	                    	})
	                    	.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
	                    		@Override
	                    		public void onClick(DialogInterface dialog, int which) {
	                    			// rewrite the file without the chosen entry
	                    			try{
	                    				BufferedWriter bw = new BufferedWriter(new FileWriter("/sdcard/scoliometer/"+user));
	            						// Each kept entry is written back as a date line then an
	            						// angle line, the same pairs that makeAdapter and
	            						// RecordGraph.getData read. The angle is written in Double
	            						// form, so 12 is saved as 12.0.
	            						for (int i=0;i<m_adapter.getCount();i++) {
	            							if (i != position) {
	            								Person person = m_adapter.getItem(i);
	            								bw.write(person.getDate()+"\n");
	            								bw.write(person.getAngle()+"\n");
	            							}
	            						}
	            						bw.close();
	            						// The adapter is cleared and reloaded from the rewritten
	            						// file rather than edited in place, so the list shows what
	            						// was saved. The graph refresh needs RecordGraph's view to
	            						// exist.
	            						m_adapter.clear();
	            						makeAdapter();
	            						RecordGraph.refresh();
	            					}catch(IOException e){
	            						Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
	            					}
	                    		}
	                    	})
	                    	.show();
	                    	alert.getWindow().setGravity(Gravity.BOTTOM);
	            			
	                    }
	                });
	               
	                return v;
	        }
	}
}
