/*
 * Backs an ExpandableListView whose groups are the strings list and whose children are looked up
 * in the map using the group string as the key. Group rows show an up or down arrow that follows
 * the expanded state. Tapping any child only shows a "Coming soon" toast.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdsmdg.tastytoast.TastyToast;
import com.obvonix.avision.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomHomeExpandListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<String> strings;
    private HashMap<String, List<String>> stringListHashMap;


    public CustomHomeExpandListAdapter(Context context, ArrayList<String> strings, HashMap<String, List<String>> stringListHashMap) {

        this.context = context;
        this.strings = strings;
        this.stringListHashMap = stringListHashMap;

    }

    @Override
    public int getGroupCount() {
        return strings.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group string needs an entry in the map; a missing key makes get return null and
        // size() throw NullPointerException.
        return stringListHashMap.get(strings.get(groupPosition)).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return strings.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return stringListHashMap.get(strings.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is why hasStableIds reports false: ids shift whenever the
        // lists change.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        String headerTitle= (String)getGroup(groupPosition);
        // Inflates only when there is no recycled view; a reused view has its text and arrow
        // overwritten below, so no state from a previous group carries over.
        if(convertView==null){
            LayoutInflater inflater=(LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            convertView=inflater.inflate(R.layout.custom_home_group_list,parent,false);
        }
        TextView groupText=(TextView)convertView.findViewById(R.id.groupText);
        groupText.setText(headerTitle);

        final ImageView image=(ImageView)convertView.findViewById(R.id.g_image);

        //For expanded and closed view the icons
        if(isExpanded){
            image.setImageResource(R.drawable.ic_arrow_up);

        }else {
            image.setImageResource(R.drawable.ic_arrow_down);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        String childText=getChild(groupPosition,childPosition);

        if(convertView==null){
            LayoutInflater inflater=(LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            convertView=inflater.inflate(R.layout.custom_home_child_list,parent,false);
        }
        TextView childTV=(TextView) convertView.findViewById(R.id.childText);
        childTV.setText(childText);

        // A new listener is set on each bind, replacing whatever a recycled view held, so every
        // child row behaves the same.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TastyToast.makeText(context,"Coming soon",TastyToast.LENGTH_SHORT,TastyToast.INFO).show();
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returns true so child rows accept taps and the listener above can fire.
        return true;
    }
}
