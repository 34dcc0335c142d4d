/*
 * Builds the time graph of the current user's saved angles. getData reads the file named after
 * Main.user under /sdcard/scoliometer as date-then-angle line pairs and turns each date into
 * milliseconds. It then merges adjacent same-day entries, reverses the list and sets the alert
 * text from the point count. The context, graph view and alert are static. The package constructor
 * must set the context, and onCreateView must run before refresh, which RecordList calls after
 * deleting an entry.
 */
package pelvazo.scoliometer;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import pelvazo.scoliometer.graph.GraphView;
import pelvazo.scoliometer.graph.GraphXY;

import java.io.BufferedReader;
import java.io.FileReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

public class RecordGraph extends Fragment {
	
	static Context context;
	
	static GraphView graphView;
	static TextView  alert;
    public RecordGraph () {}
    RecordGraph (Context context) {
    	RecordGraph.context = context;
    }
    
    static long getTimeLong(String time) {
	    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	    long time_ = 0;
	    try {
	    	// A date that fails to parse leaves 0, so that entry is plotted at time 0.
	    	time_ = format.parse(time).getTime();
        } catch (ParseException e) {
        }
	    
	    return time_;
    }
    
    static ArrayList<GraphXY> getData() {
        ArrayList<GraphXY> org_data = new ArrayList<GraphXY>();
        try (BufferedReader br = new BufferedReader(new FileReader("/sdcard/scoliometer/"+Main.user))) {
            String line, line2;
            while ((line = br.readLine()) != null) {
                // If the file ends on a date line, this gives null and parseDouble throws. The
                // catch shows the exception and keeps the points read before it.
                line2 = br.readLine();
                Person person = new Person(line, Double.parseDouble(line2));
                org_data.add(new GraphXY(getTimeLong(person.getDate()), person.getAngle()));
            }

        }catch(Exception e){
        	Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
        }
        // entries of the same day are averaged into one point
        ArrayList<GraphXY> data = new ArrayList<GraphXY>();
        double d = 0; int num = 0;
        for (int i=0;i<org_data.size();i++) {
        	
        	// Only neighbouring entries merge. For example, x values A, A, B with angles 10, 20,
        	// 30 give (A, 15) at i=1 and (B, 30) at i=2. An A after the B would stay a separate
        	// point.
        	if ((i+1) >= org_data.size() || org_data.get(i).x != org_data.get(i+1).x) {
        		num++;
                d = d+org_data.get(i).y;
                data.add(new GraphXY(org_data.get(i).x, (d / num)));
        		d = 0; num = 0;
        	}
        	else {
        		num++;
                d = d+org_data.get(i).y;
        	}
        }
        Collections.reverse(data);
        
        // Zero or one point selects graph_alert1. This needs alert to be set already by
        // onCreateView.
        if (data.size() < 2) 
        	alert.setText(context.getString(R.string.graph_alert1));
        else 
        	alert.setText(context.getString(R.string.graph_alert2));
        return data;
    }

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        ViewGroup root = (ViewGroup)inflater.inflate(R.layout.record_graph, null);
        // alert must be found before getData runs, because getData writes its text.
        alert   = (TextView) root.findViewById(R.id.alert);
        graphView = new GraphView(context, getData());
        // The graph is full width and 300 dp tall, converted to pixels for this screen.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300,
                        context.getResources().getDisplayMetrics()));
        graphView.setLayoutParams(lp);
        root.addView(graphView);
        return root;
    }
	public static void refresh() {
		graphView.refresh(getData(), false);
	}
}
