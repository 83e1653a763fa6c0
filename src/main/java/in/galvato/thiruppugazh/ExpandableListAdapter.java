/*
 * Feeds an expandable list from two collections: listHead gives the order and text of the groups,
 * and listData maps each header string to the strings shown under it. Every child lookup first
 * takes the header at the group position and then looks it up in listData, so each header must be
 * a key there, or the map returns null and the call that follows fails. Group and child rows are
 * both single TextViews made by row.
 */
package in.galvato.thiruppugazh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Shows the headers as groups and, under each, the letters that listData holds for it.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> listHead;
    /**
     * The constructor keeps the caller's collections by reference, so the adapter reads whatever
     * they hold when it is asked.
     */
    private HashMap<String, List<String>> listData;

    public ExpandableListAdapter(Context context, List<String> listHead, HashMap<String, List<String>> listData) {
        this.context = context;
        this.listHead = listHead;
        this.listData = listData;
    }

    @Override
    public int getGroupCount() {
        return listHead.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return listData.get(listHead.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listHead.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listData.get(listHead.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups: the fourth child of every group gets id 3. Since
        // hasStableIds returns false, the list is told not to rely on ids.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return row(R.layout.list_group, (String) getGroup(groupPosition), convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return row(R.layout.list_item, (String) getChild(groupPosition, childPosition), convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Casts both the recycled and the inflated view straight to TextView, so list_group and
     * list_item must each have a TextView as their root. A recycled view is reused and only its
     * text changes.
     */
    private View row(int layout, String text, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = (TextView) LayoutInflater.from(context).inflate(layout, parent, false);
        }
        textView.setText(text);
        return textView;
    }
}
