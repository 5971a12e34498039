/*
 * Holds one round's outcome, with result read as a string of '0'/'1' flags indexed by the int
 * constants. is reads one flag, and the per-player methods map a player number from 1 to 3 onto
 * those indices. getTextColor and announceResult build on the per-player methods. stringify
 * separately turns a hand string into a label made of a picture count and a points total.
 */
package gameplay.casinomobile.domains;

import android.content.Context;

import gameplay.casinomobile.R;
import gameplay.casinomobile.controls.media.SoundManager;
import gameplay.casinomobile.controls.trends.algorithm.Trendable;
import gameplay.casinomobile.domains.messages.History;

import org.codehaus.jackson.annotate.JsonProperty;

public class ThreepicturesResult extends GameResult {
	/**
	 * Each constant is a character index into result: indices 0–26 form three blocks of nine, one
	 * block per player, and 27–31 are the dealer's hand ranks.
	 */
	public static int 	PLAYER1WIN = 0,
				PLAYER1LOSE = 1,
				PLAYER1TIE = 2,
				PLAYER1P3 = 3,
				PLAYER1PAIR = 4,
				PLAYER1FLUSH = 5,
				PLAYER1STRAIGHT = 6,
				PLAYER1THREEOFKIND = 7,
				PLAYER1STRAIGHTFLUSH = 8,
				PLAYER2WIN = 9,
				PLAYER2LOSE =10,
				PLAYER2TIE = 11,
				PLAYER2P3 = 12,
				PLAYER2PAIR =13,
				PLAYER2FLUSH = 14,
				PLAYER2STRAIGHT = 15,
				PLAYER2THREEOFKIND = 16,
				PLAYER2STRAIGHTFLUSH = 17,
				PLAYER3WIN =18,
				PLAYER3LOSE = 19,
				PLAYER3TIE = 20,
				PLAYER3P3 = 21,
				PLAYER3PAIR = 22,
				PLAYER3FLUSH = 23,
				PLAYER3STRAIGHT = 24,
				PLAYER3THREEOFKIND =25,
				PLAYER3STRAIGHTFLUSH =26,
				DEALERPAIR = 27,
				DEALERFLUSH = 28,
				DEALERSTRAIGHT = 29,
				DEALERTHREEOFKIND = 30,
				DEALERSTRAIGHTFLUSH = 31; 
	
	@JsonProperty("roundid")
	public long roundId ;
	public int round;
	public int table;
	public int shoe;
	public String result;
	public String cards;
	
	public ThreepicturesResult() {}
	
	public ThreepicturesResult(String result)
	{
		this.result = result;
	}

	/**
	 * Cards valued 11 or more count as pictures, cards below 10 add to a points total kept modulo
	 * 10, and a 10 counts toward neither. For example, 7, 5 and K give a sum of 7, then 12 wrapped
	 * to 2, with p = 1, so the raw label is "1P2". Three pictures give just "3P", and no pictures
	 * give only the points, such as "2".
	 */
	public static String stringify(Context context, String hand, boolean raw)
	{
		String picture ="";
		int p = 0;
		String[] cards = History.parseCards(hand);
		int sum = 0;
		for(String card : cards)
		{
			Card c = new Card(card);
			if(c.getValue() < 10)
			{
				sum += c.getValue();
				// One subtraction suffices, because sum stays below 10 and each added value is
				// below 10, so the total never exceeds 18.
				if(sum >= 10)
				{
					sum -= 10;
				}
			}
			else if(c.getValue() >= 11)
			{
				p ++;
			}
		}
		if(p > 0)
		{
			if(raw)
			{
				picture = p + "P";
			}
			else
			{
				// When not raw, the prefix comes from a string resource named after the count,
				// such as threepictures_2p.
				int threepicturesId = context.getResources().getIdentifier("threepictures_" + p + "p", "string", context.getPackageName());
				picture = context.getString(threepicturesId);
			}
		}
		if(p < 3)
		{
			picture += sum;
		}
		return picture;
	}
	
	/**
	 * The trend hooks return fixed values: no colour and no upper or lower mark, a green count of
	 * 0 that increaseGreenCount never changes, and equals(Trendable) always false.
	 */
	@Override
	public void init(){}
	
	@Override
	public boolean equals(Trendable another){return false;}

	@Override
	public boolean red(){return false;}

	@Override
	public boolean blue(){return false;}

	@Override
	public boolean green(){return false;}

	@Override
	public boolean hasUpper(){return false;}

	@Override
	public boolean hasLower() {return false;}

	@Override
	public void increaseGreenCount() {}

	@Override
	public int greenCount() {return 0;}

	@Override
	public long roundId()
	{
		return roundId;
	}
	
	public boolean dealerPairPlus()
	{
		return is(DEALERFLUSH) || is(DEALERPAIR) || is(DEALERSTRAIGHT) || is(DEALERSTRAIGHTFLUSH) ||is(DEALERTHREEOFKIND);
	}

	public boolean is(int index)
	{
		// Only the character '1' counts as set, and an index past the end of the string throws.
		return result.charAt(index)=='1';
	}
	
	/**
	 * A player number outside 1–3 falls through the switch and yields false; lose, tie,
	 * threePicture and pairPlus follow the same pattern.
	 */
	public boolean win(int p)
	{
		boolean win = false;
		switch(p)
		{
		case 1:
			win = is(PLAYER1WIN);
			break;
		case 2:
			win = is(PLAYER2WIN);
			break;
		case 3:
			win = is(PLAYER3WIN);
			break;
		}
		return win;
	}
	
	public boolean lose(int p)
	{
		boolean lose = false;
		switch(p)
		{
		case 1:
			lose = is(PLAYER1LOSE);
			break;
		case 2:
			lose = is(PLAYER2LOSE);
			break;
		case 3:
			lose = is(PLAYER3LOSE);
			break;
		}
		return lose;
	}
	
	public boolean tie(int p)
	{
		boolean tie = false;
		switch(p)
		{
		case 1:
			tie = is(PLAYER1TIE);
			break;
		case 2:
			tie = is(PLAYER2TIE);
			break;
		case 3:
			tie = is(PLAYER3TIE);
			break;
		}
		return tie;
	}
	
	public boolean threePicture(int p)
	{
		boolean tp = false;
		switch(p)
		{
		case 1:
			tp = is(PLAYER1P3);
			break;
		case 2:
			tp = is(PLAYER2P3);
			break;
		case 3:
			tp = is(PLAYER3P3);
			break;
		}
		return tp;
	}
	
	public boolean pairPlus(int p)
	{
		boolean pairplus = false;
		switch(p)
		{
		case 1:
			pairplus = is(PLAYER1PAIR) || is(PLAYER1FLUSH) || is(PLAYER1STRAIGHT)||is(PLAYER1THREEOFKIND) || is(PLAYER1STRAIGHTFLUSH);
			break;
		case 2:
			pairplus = is(PLAYER2PAIR) || is(PLAYER2FLUSH) || is(PLAYER2STRAIGHT)||is(PLAYER2THREEOFKIND) || is(PLAYER2STRAIGHTFLUSH);
			break;
		case 3:
			pairplus = is(PLAYER3PAIR) || is(PLAYER3FLUSH) || is(PLAYER3STRAIGHT)||is(PLAYER3THREEOFKIND) || is(PLAYER3STRAIGHTFLUSH);
			break;
		}
		return pairplus;
	}
	
	public int getTextColor(Context context, int position)
	{
		int color = 0;
		// Win is checked before lose and tie, so if several flags were set, the first match
		// decides the colour; with none set, the result is 0.
		if(win(position)) color = context.getResources().getColor(R.color.player);
		else if(lose(position)) color = context.getResources().getColor(R.color.banker);
		else if(tie(position)) color = context.getResources().getColor(R.color.tie);
		return color;
	}
	
	@Override
	public String pearlText(Context context)
	{
		return "123"; // players 1 to 3, each in its getTextColor
	}
	
	@Override
	public void announceResult() {
		String[] names = {"player1", "player2", "player3"};
		// Sounds are queued in player order, with at most one outcome clip per player, each
		// followed by the three-pictures clip when that player's flag is set.
		for(int i=0;i<3;++i)
		{
			int p = i+1;
			if(win(p))
			{
				SoundManager.appendWithStringID("sfx_" + names[i] + "_wins");
			}
			else if(lose(p))
			{
				SoundManager.appendWithStringID("sfx_" + names[i] + "_lose");
			}
			else if(tie(p))
			{
				SoundManager.appendWithStringID("sfx_" + names[i] + "_tie");
			}
			
			if(threePicture(p))
				SoundManager.append(R.raw.sfx_3_pictures);
		}
	}
	
}
