/*
 * One saved session, every field a string filled by Gson by name.
 */
package milestone.creations.simranmala.adapters;

public class DetailAdapetrInfo {
    public String starttime_info,endtime_info,totaltime_info,yourclicks_info,date_info;
}
