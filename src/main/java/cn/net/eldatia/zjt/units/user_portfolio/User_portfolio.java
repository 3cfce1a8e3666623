/*
 * Describes the user portfolio unit: which page opens it, the default settings it is built with,
 * and how it is written to and rebuilt from a Parcel so it can be passed between Android
 * components.
 */
package cn.net.eldatia.zjt.units.user_portfolio;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.zjt.pdu.utils.BaseUnit;
import cn.net.eldatia.zjt.units.user_portfolio.page.UserPortfolioActivity;

public class User_portfolio extends BaseUnit implements Parcelable {

  @Override
  public Class<?> getMainPage(){
    return UserPortfolioActivity.class;
  }

  /**
   * Default settings for a fresh unit; constructParam and unitDataUpdatdPack are not set here.
   */
  public User_portfolio() {
    containerKey = null;
    rootstack = false;
    animat = true;
    construct = "Local";
    constructMode = "Async";
    unitKey = "user_portfolio";
  }

  @Override
  public int describeContents() { return 0; }

  /**
   * Fields are written in a fixed order that the Parcel constructor must read back in exactly the
   * same order; each boolean is stored as one byte, 1 for true and 0 for false.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.unitKey);
    dest.writeString(this.containerKey);
    dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
    dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
    dest.writeString(this.construct);
    dest.writeString(this.constructParam);
    dest.writeString(this.constructMode);
    dest.writeString(this.unitDataUpdatdPack);
  }

  /**
   * Reads the fields in the order writeToParcel wrote them; any nonzero byte counts as true.
   */
  protected User_portfolio(Parcel in) {
    this.unitKey = in.readString();
    this.containerKey = in.readString();
    this.rootstack = in.readByte() != 0;
    this.animat = in.readByte() != 0;
    this.construct = in.readString();
    this.constructParam = in.readString();
    this.constructMode = in.readString();
    this.unitDataUpdatdPack = in.readString();
  }

  /**
   * Android looks up this static CREATOR field by name to rebuild the unit from a Parcel.
   */
  public static final Creator<User_portfolio> CREATOR = new Creator<User_portfolio>() {
    @Override
    public User_portfolio createFromParcel(Parcel source) {return new User_portfolio(source);}

    @Override
    public User_portfolio[] newArray(int size) {return new User_portfolio[size];}
  };
}
