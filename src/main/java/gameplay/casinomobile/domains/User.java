/*
 * Keeps the logged-in player's profile and session state: balance, table infos, per-table
 * selections, recent tables and timestamps used to throttle requests. initWith fills the profile
 * from a message and resets that state. The SparseArrays are created lazily on the first store,
 * but previousTables, queryTime, queryInterval and balance exist only after initWith, so it must
 * be called first.
 */
package gameplay.casinomobile.domains;

import android.util.SparseArray;

import gameplay.casinomobile.controls.betarea.ActionsManager;
import gameplay.casinomobile.domains.messages.Message;
import gameplay.casinomobile.domains.messages.TableInfo;
import gameplay.casinomobile.domains.messages.TableLimit;
import gameplay.casinomobile.utils.Configuration;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Hashtable;

public class User {
	public long id;
	public String nickname;
	public String username;
	public String token;
	public boolean loggedIn = false;
	public boolean showVideo = true;
	public boolean showNoVideoTip = true;
	public boolean switchToLeft = false;
	public boolean savePassword = false;
	public String password;
	public int avatarId;
	public String riskId;
	public String currency;
	public String customNickname;
	private SparseArray<Long> selectedLimitIDs;
	private SparseArray<ActionsManager.BetAction> previousActions;
	private  ArrayList<Integer> previousTables;
	private SparseArray<Integer> selectedTableIDs;
	private SparseArray<TableLimit> tableLimits;
	public BigDecimal balance;
	public TableInfo[] tableInfos;
	protected Hashtable<String, Long> queryInterval;
	protected Hashtable<String, Long> queryTime;
	public boolean inTable=false;
	public GameInfo currentGame;
	
	
	/**
	 * Keeps up to three distinct table ids, oldest first, and an id already present is not moved.
	 * For example, [4, 7, 9] plus 2 becomes [4, 7, 9, 2], then the front is dropped, giving [7, 9,
	 * 2].
	 */
	public void storePreviousTable(int position){
		int id = Configuration.getPlayerTableId(position);
		if(previousTables.indexOf(id)== -1)previousTables.add(id);
		while (previousTables.size()>3) {
			previousTables.remove(0);
		}
	}
	
	public ArrayList<Integer> getPreviousTables(){
		// Returns the live list held in the field, so callers' changes affect it.
		return previousTables;
	}
	
	public void storeSelectedTableId(int position){
		if(selectedTableIDs==null)selectedTableIDs=new SparseArray<Integer>();
		int tableId = Configuration.getPlayerTableId(position);
		// Keyed by table id with the position as the value; findSelectedTableId returns that
		// position, or null if none was stored.
		selectedTableIDs.put(tableId,position);
	}

	public Integer findSelectedTableId(int position){
		if(selectedTableIDs==null)return null;
		int tableId = Configuration.getPlayerTableId(position);
		return selectedTableIDs.get(tableId);
	}
	

	public void storePreviousAction(int tableId, ActionsManager.BetAction action) {
		if(previousActions==null) previousActions=new SparseArray<ActionsManager.BetAction>();
		previousActions.put(tableId, action);
	}

	public ActionsManager.BetAction findPreviousAction(int tableId) {
		return previousActions==null?null:previousActions.get(tableId);
	}

	public void clearPreviousAction() {
		previousActions=new SparseArray<ActionsManager.BetAction>();
	}

	public void storeSelectedLimitId(int tableId,long limitId) {
		if(selectedLimitIDs==null)selectedLimitIDs=new SparseArray<Long>();
		selectedLimitIDs.put(tableId, limitId);
	}
	
	public void storeTableLimits(TableLimit tl) {
		if(tableLimits==null)tableLimits=new SparseArray<TableLimit>();
		tableLimits.put(tl.table,tl);
	}

	/**
	 * Returns null unless both maps exist, the table has limits stored and a limit id was chosen
	 * for it. Since -1 is the not-chosen default, a stored id of -1 also reads as none.
	 */
	public Limit findSelectedLimit(int tableId) {
		if(tableLimits==null||selectedLimitIDs==null)return null;
		TableLimit tl = findTableLimit(tableId);
		if(tl==null)return null;
		long id = selectedLimitIDs.get(tableId,-1l);
		if(id==-1l)return null;
		return tl.find(id);
	}
	
	public TableLimit findTableLimit(int tableId){
		return tableLimits==null?null:tableLimits.get(tableId);
	}

	public void subtractBalance(BigDecimal value){
		// BigDecimal is immutable, so the field is replaced; balance is null until initWith sets
		// it to zero.
		balance = balance.subtract(value);
	}
	
	public void addBalance(BigDecimal value){
		balance = balance.add(value);
	}

	public void updateDealerInfo(int tableId, String dealerName,
			String dealerPhoto) {
		if(tableInfos==null)return;
		// Only the first table info with a matching id is updated.
		for(TableInfo ti:tableInfos){
			if(ti.id == tableId){
				ti.dealerName = dealerName;
				ti.dealerPhoto = dealerPhoto;
				break;
			}
		}
	}
	
	

	public long getQueryTime(String key) {
		if(queryTime.containsKey(key)) return queryTime.get(key);
		return 0;
	}
	
	public void setQueryTime(String key,Long time){
		queryTime.put(key, time);
	}

	public boolean isValidQueryInterval(String key, Long interval) {
		long time = getQueryTime(key);
		// A key never stamped reads as time 0, so the check passes at once; with a stamp of 1000
		// and an interval of 500, it passes only once the clock exceeds 1500.
		return System.currentTimeMillis() > time+interval;
	}

	public void setSubmitInterval(String key, Long time) {
		queryInterval.put(key, time);
	}

	public boolean isAllowSubmitInterval( String key, Long interval) {
		// Same comparison as isValidQueryInterval, but against the timestamps stored by
		// setSubmitInterval.
		Long time = queryInterval.containsKey(key)?queryInterval.get(key):0L;
		return System.currentTimeMillis()>(time+interval);
	}

	public void initWith(Message message) {
		id = message.content.get("id").asLong();
		username =message.content.get("name").asText();
		nickname = message.content.get("nickname").asText();
		customNickname = message.content.get("customNickname").asText();
		avatarId = message.content.get("avatarId").asInt();
		riskId = message.content.get("riskId").asText();
		currency = message.content.get("currency").asText();
		// The SparseArrays go back to null and are recreated on demand, while the list and tables
		// below are rebuilt here because no other method creates them.
		loggedIn = true;
		tableLimits=null;
		selectedLimitIDs=null;
		previousActions=null;
		balance = BigDecimal.ZERO;
		tableInfos = null;
		previousTables= new ArrayList<Integer>();
		queryTime = new Hashtable<String, Long>();
		queryInterval = new Hashtable<String, Long> ();
		selectedTableIDs=null;
	}

	public String getNickname() {
		// A null or empty custom nickname falls back to the nickname read in initWith.
		if(customNickname==null || customNickname.length()==0)
		return nickname;
		return customNickname;
	}

	
}
