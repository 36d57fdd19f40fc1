/*
 * Mutable data for one day's weather, which WeatherXmlHandler fills field by field as it meets the
 * matching elements; each value is kept as trimmed text.
 */
package cn.com.pelrara.publicinspect_taiyuan.service;

/**
 * 一天的天气：日期、天气、风、温度
 */
public class WeatherInfo
{
	private String date;
	private String weather;
	private String wind;
	private String temperature;

	public String getDate()
	{
		return date;
	}
	public void setDate(String date)
	{
		this.date = date;
	}
	public String getWeather()
	{
		return weather;
	}
	public void setWeather(String weather)
	{
		this.weather = weather;
	}
	public String getWind()
	{
		return wind;
	}
	public void setWind(String wind)
	{
		this.wind = wind;
	}
	public String getTemperature()
	{
		return temperature;
	}
	public void setTemperature(String temperature)
	{
		this.temperature = temperature;
	}
}
