package ru.norvilio.norvilio.merch.Class;

/**
 * One line of a SkladMooving document. It is a MoovingItem that uses only product and col;
 * product2 and col2 stay null, so Gson leaves them out of the JSON.
 */
public class SkladMoovingItem extends MoovingItem {
}
