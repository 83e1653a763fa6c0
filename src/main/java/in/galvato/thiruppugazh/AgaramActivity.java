/*
 * Shows a fixed two-level list of letters grouped under header strings, and opens LetterSongs for
 * the letter the user taps. onCreate fills listHead and listData through prepareListData and hands
 * both to ExpandableListAdapter. It then installs a child-click listener that reads back from the
 * same two collections. The header list sets the group order, and the map holds each group's
 * children keyed by the header text, so the two must stay in step for a tap to resolve to the
 * right letter.
 */
package in.galvato.thiruppugazh;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AgaramActivity extends AppCompatActivity {

    ExpandableListView elView;
    /**
     * Built from listHead and listData, so it can only be created after prepareListData has filled
     * them.
     */
    ExpandableListAdapter elAdapter;
    /**
     * Group headers in display order; each entry is also the key into listData.
     */
    List<String> listHead;
    /**
     * Children of each group keyed by header text, so header strings must be distinct or a later
     * group would replace an earlier one's list.
     */
    HashMap<String, List<String>> listData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agaram);
        elView = findViewById(R.id.agaramList);
        // Must run before the adapter is built on the next line, which reads these collections.
        prepareListData();
        elAdapter = new ExpandableListAdapter(this, listHead, listData);
        elView.setAdapter(elAdapter);
        elView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition,
                                        long id) {

                // Resolves the tap from positions back to text: groupPosition picks the header,
                // the header picks the child list, and childPosition picks the letter; for example
                // group 1, child 2 gives the third entry added to letterKa.
                String name = listData.get(listHead.get(groupPosition)).get(childPosition);
                Intent intent = new Intent(AgaramActivity.this, LetterSongs.class);
                intent.putExtra("name",name);
                startActivity(intent);

                // Returning false leaves the click unconsumed, so the list's own handling still
                // runs.
                return false;
            }
        });
    }

    private void prepareListData(){
        // Both collections are replaced, not appended to, so calling this again rebuilds the same
        // data rather than doubling it.
        listHead = new ArrayList<String>();
        listData = new HashMap<String, List<String>>();

        listHead.add("உயிரெழுத்து");
        listHead.add("க");
        listHead.add("ச");
        listHead.add("ஞ");
        listHead.add("த");
        listHead.add("ந");
        listHead.add("ப");
        listHead.add("ம");
        listHead.add("வ");

        List<String> letterUyir = new ArrayList<String>();
        letterUyir.add("அ");
        letterUyir.add("ஆ");
        letterUyir.add("இ");
        letterUyir.add("ஈ");
        letterUyir.add("உ");
        letterUyir.add("ஊ");
        letterUyir.add("எ");
        letterUyir.add("ஏ");
        letterUyir.add("ஐ");
        letterUyir.add("ஒ");
        letterUyir.add("ஓ");
        // Each group is stored under listHead.get(i), so i must match the position at which that
        // header was added above; reordering the adds without changing these indexes would attach
        // children to the wrong header.
        listData.put(listHead.get(0),letterUyir);

        List<String> letterKa = new ArrayList<String>();
        letterKa.add("க");
        letterKa.add("கா");
        letterKa.add("கி");
        letterKa.add("கீ");
        letterKa.add("கு");
        letterKa.add("கூ");
        letterKa.add("கெ");
        letterKa.add("கே");
        letterKa.add("கை");
        letterKa.add("கொ");
        letterKa.add("கோ");
        listData.put(listHead.get(1),letterKa);

        List<String> letterSa = new ArrayList<String>();
        letterSa.add("ச");
        letterSa.add("சா");
        letterSa.add("சி");
        letterSa.add("சீ");
        letterSa.add("சு");
        letterSa.add("சூ");
        letterSa.add("செ");
        letterSa.add("சே");
        letterSa.add("சை");
        letterSa.add("சொ");
        letterSa.add("சோ");
        listData.put(listHead.get(2),letterSa);

        // This group holds a single entry, so its expanded list shows one row.
        List<String> letterNJa = new ArrayList<String>();
        letterNJa.add("ஞா");
        listData.put(listHead.get(3),letterNJa);

        List<String> letterTha = new ArrayList<String>();
        letterTha.add("த");
        letterTha.add("தா");
        letterTha.add("தி");
        letterTha.add("தீ");
        letterTha.add("து");
        letterTha.add("தெ");
        letterTha.add("தே");
        letterTha.add("தை");
        letterTha.add("தொ");
        letterTha.add("தோ");
        listData.put(listHead.get(4),letterTha);

        List<String> letterNa = new ArrayList<String>();
        letterNa.add("ந");
        letterNa.add("நா");
        letterNa.add("நி");
        letterNa.add("நீ");
        letterNa.add("நூ");
        letterNa.add("நெ");
        letterNa.add("நே");
        listData.put(listHead.get(5),letterNa);

        List<String> letterPa = new ArrayList<String>();
        letterPa.add("ப");
        letterPa.add("பா");
        letterPa.add("பி");
        letterPa.add("பு");
        letterPa.add("பூ");
        letterPa.add("பெ");
        letterPa.add("பே");
        letterPa.add("பை");
        letterPa.add("பொ");
        letterPa.add("போ");
        listData.put(listHead.get(6),letterPa);

        List<String> letterMa = new ArrayList<String>();
        letterMa.add("ம");
        letterMa.add("மா");
        letterMa.add("மி");
        letterMa.add("மு");
        letterMa.add("மூ");
        letterMa.add("மெ");
        letterMa.add("மே");
        letterMa.add("மை");
        letterMa.add("மொ");
        letterMa.add("மோ");
        listData.put(listHead.get(7),letterMa);

        List<String> letterVa = new ArrayList<String>();
        letterVa.add("வ");
        letterVa.add("வா");
        letterVa.add("வி");
        letterVa.add("வீ");
        letterVa.add("வெ");
        letterVa.add("வே");
        letterVa.add("வை");
        listData.put(listHead.get(8),letterVa);
    }
}
