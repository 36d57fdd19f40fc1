/*
 * A SAX handler that collects daily weather from inside weather_data only. Each date end tag
 * starts a new WeatherInfo, and the weather, wind and temperature end tags that follow fill that
 * latest one. The first day goes to weatherItems and each later day to forecastItems. The text
 * buffer is cleared at every start tag, so at an end tag it holds only the text since the last
 * opening tag.
 */
package cn.com.pelrara.publicinspect_taiyuan.service;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析天气 XML：results/weather_data 下依次为 date、weather、wind、temperature，每组一天；
 * 第一天为当天天气，其余为预报
 */
public class WeatherXmlHandler extends DefaultHandler
{
	private final List weatherItems = new ArrayList();
	private final List forecastItems = new ArrayList();
	private boolean inData;
	private WeatherInfo current;
	private StringBuilder text = new StringBuilder();

	public List getWeatherItems()
	{
		return weatherItems;
	}

	public List getForecastItems()
	{
		return forecastItems;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
	{
		if ("weather_data".equals(qName))
			inData = true;
		// Clearing here means a parent's end tag sees only text after its last child's start tag.
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length)
	{
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
	{
		if ("weather_data".equals(qName))
		{
			inData = false;
			return;
		}
		// Elements outside weather_data are ignored, even when they are named date.
		if (!inData)
			return;
		String value = text.toString().trim();
		if ("date".equals(qName))
		{
			current = new WeatherInfo();
			current.setDate(value);
			// Only the first date becomes the single entry of weatherItems.
			if (weatherItems.isEmpty())
				weatherItems.add(current);
			else
				forecastItems.add(current);
		}
		else if (current != null && "weather".equals(qName))
			current.setWeather(value);
		else if (current != null && "wind".equals(qName))
			current.setWind(value);
		else if (current != null && "temperature".equals(qName))
			current.setTemperature(value);
	}
}
