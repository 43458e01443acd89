/*
 * Parses a filters XML node into Filter objects, each holding its selectable FilterItems. It also
 * keeps a map from each filter's query parameter to its chosen item id. The map is seeded from
 * each filter's Current attribute at construction, changed through setFilterSelection, and joined
 * into an "a=1&b=2" string for requests. Filter and FilterItem are plain holders filled from node
 * attributes, and lookups on them scan the item list in order.
 */
package com.belravel.nba.mobile.leaders;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class FilterData implements Serializable {

    public ArrayList<Filter> filters = new ArrayList<>();
    /**
     * Keyed by query parameter, so filters that share a parameter share one entry, and the later
     * one parsed wins.
     */
    private HashMap<String,String> selections = new HashMap<>();



    public FilterData(Node filtersNode){

        ArrayList<Node> filters = filtersNode.getChildrenWithName("Filter");
        for(Node filter : filters){

            Filter f = new Filter(filter);
            this.filters.add(f);
            selections.put(f.queryParam, f.currentSelectionId);


        }

    }


    /**
     * Returns the live map, not a copy, so a caller that changes it also changes what
     * getCurrentFilterQueryString builds.
     */
    public HashMap<String,String> getSelections(){
        return selections;
    }

    public String getCurrentFilterQueryString(){

        String query = "";

        // Pairs are joined with "&", so two selections a=1 and b=2 give "a=1&b=2"; order
        // follows HashMap iteration.
        for(String param : selections.keySet()){

            if(query.length() > 0){
                query += "&";
            }
            query += param +"=" + selections.get(param);

        }


        return query;

    }


    // returns the current filter query string
    public String setFilterSelection(Filter filter, String selectionId){

        selections.put(filter.queryParam,selectionId);

        return getCurrentFilterQueryString();

    }


    /**
     * Looks up the stored selection and, if there is none, falls back to the first item's id. It
     * returns "" rather than null when neither gives an id.
     */
    public String getCurrentSelection(Filter filter){

        String currentId = selections.get(filter.queryParam);

        if(currentId == null){
            if(filter.filterItems.size() > 0) {
                currentId = filter.filterItems.get(0).id;
            }
        }

        if(currentId == null){
            return "";
        } else {
            return currentId;
        }
    }



    public static class Filter implements Serializable {

        public ArrayList<FilterItem> filterItems;
        public ArrayList<String> filterItemsArray;

        public String name;
        public String queryParam;
        public String currentSelectionId;


        /**
         * Items come from the "Items" children of the "FilterItems" child; filterItemsArray holds
         * their names at the same indices as filterItems.
         */
        public Filter(Node filterNode){

            this.name = filterNode.getAttributeWithName("Name");
            queryParam = filterNode.getAttributeWithName("QueryParameter");
            currentSelectionId = filterNode.getAttributeWithName("Current");


            filterItems = new ArrayList<>();
            filterItemsArray = new ArrayList<>();
            Node items = filterNode.getChildWithName("FilterItems");

            for(Node i : items.getChildrenWithName("Items")){

                FilterItem fi = new FilterItem(i);
                filterItems.add(fi);
                filterItemsArray.add(fi.name);

            }

        }

        /**
         * Returns the first item whose id equals id, or null; each scanned item's id must be
         * non-null.
         */
        public FilterItem getFilterItem(String id){

            for(FilterItem fi : filterItems){
                if(fi.id.equals(id)){
                    return fi;
                }
            }

            return null;
        }

        /**
         * Matches against currentSelectionId as read from the Current attribute at parse time, not
         * against selections changed later through setFilterSelection.
         */
        public FilterItem getCurrentFilterItem(){

            for(FilterItem fi : filterItems){

                if(fi.id.equals(currentSelectionId)){
                    return fi;
                }

            }

            return null;

        }


        /**
         * Returns 0 when no item matches, which is the same as a match at the first position.
         * Example: for ids [a, b, c], "c" gives 2 and "z" gives 0.
         */
        public int positionOfItem(String id){

            for(int i =0; i < filterItems.size(); i++){

                FilterItem fi = filterItems.get(i);
                if(fi.id.equals(id)){
                    return i;
                }

            }

            return 0;
        }


    }

    public static class FilterItem implements Serializable {

        public String name;
        public String id;
        public String fullName;

        public FilterItem(Node n){

            name = n.getAttributeWithName("Name");
            id = n.getAttributeWithName("Id");
            fullName = n.getAttributeWithName("FullName");

        }

    }



}
