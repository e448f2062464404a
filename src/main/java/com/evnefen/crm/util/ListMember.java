package com.evnefen.crm.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Tree node holding text, size, colour and children. The constructor chain always overwrites the
 * field initialisers, defaulting to width 100, height 50 and rgb(144, 126, 75).
 */
public class ListMember {

	
	private List<ListMember> lstSub;
	private int Height=100;
	private int Width=50;
	private String Text="";
	private int Color=android.graphics.Color.rgb(144, 126, 75);
	
	public boolean HaveParent=false;
	
	/**
	 * Returns this parent, not the added child, so chained calls keep adding to the same parent.
	 */
	public ListMember addSubMember(ListMember member){
		member.HaveParent=true;
		lstSub.add(member);
		return this;
	}
	public int getSubSize() {
		return lstSub.size();
	}
	/**
	 * Returns the live list, so changes made through it alter this node's children.
	 */
	public List<ListMember> getSubList(){
		return lstSub;
	}
	public int getColor() {
		return Color;
	}
	public ListMember setColor(int color) {
		this.Color = color;
		return this;
	}


	public String getText() {
		return Text;
	}
	public ListMember setText(String text) {
		this.Text = text;
		return this;
	}
	public int getHeight() {
		return Height;
	}
	public ListMember setHeight(int height) {
		this.Height = height;
		return this;
		
	}
	public int getWidth() {
		return Width;
	}
	
	public ListMember setWidth(int width) {
		this.Width = width;
		return this;
	}
	
	public ListMember (String text){
		this(text,100);
	}
	public ListMember(String text,int width){
		this(text,width,50);
	}
	public ListMember(String text,int width,int height){
		this(text,width,height,android.graphics.Color.rgb(144, 126, 75));
	}
	public ListMember(String text,int width,int height,int color){
		this.lstSub=new ArrayList<ListMember>();
		this.Text=text;
		this.Width=width;
		this.Height=height;
		this.Color=color;
		
	
	}
}
