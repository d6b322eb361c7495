/*
 * Represents one located UI element and serves every element role, from buttons and inputs to
 * selects, checkboxes, frames and canvases, through a single lookup. Construction registers it
 * with its parent Element's components, or with the owning page's elements when the parent is not
 * an Element, forming the tree that init, initComponents and collectData walk. Operations call
 * find each time instead of reusing a stored WebElement, and gestures are delegated to the owning
 * BasePage.
 */
package com.bh.at.uiutil;

import com.bh.at.iuiutil.*;
import java.io.*;
import java.time.*;
import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import org.openqa.selenium.*;
import org.openqa.selenium.interactions.*;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.Select;

public class Element implements IAnchor, IBusy, IButton, IDiv, IGeneric, IIcon, IImg, IInput,
    IPara, IRect, ITextArea, ISelect, ICheckbox, ICanvas, IPath, IText, IFrame {

  /**
   * Expects the canvas element in arguments[0], then x, y, width, height and MIME type. It draws
   * the source shifted by -x, -y onto a new canvas, so getPNG(10, 20, 100, 50) copies the 100 by
   * 50 region at (10, 20); a zero width or height takes the source's size. Only the base64 part of
   * the data URL is returned.
   */
  private static final String IMAGE = "var [c, x, y, w, h, type] = arguments;"
      + " var r = document.createElement('canvas'); r.width = w || c.width;"
      + " r.height = h || c.height; r.getContext('2d').drawImage(c, -x, -y);"
      + " return r.toDataURL(type).split(',')[1]";

  protected final IConfig config;
  private final List<Element> components = new ArrayList<>();
  /**
   * Seconds to wait when a wait method gets no timeout argument.
   */
  private int defTimeout = BasePage.TIMEOUT;
  /**
   * Run after every click() once set; null means no follow-up action.
   */
  private IAction clickAction;
  /**
   * The WebElement from the most recent find, kept for waitForRefresh.
   */
  private WebElement last;
  /**
   * World extent x1, y1, x2, y2 for clickWorld, or null when unset or degenerate.
   */
  private double[] world;

  public Element(IConfig config) {
    this.config = config;
    // A parent that is not an Element is treated like no parent, and the owning page must be a
    // BasePage.
    if (config.getParent() instanceof Element parent) {
      parent.components.add(this);
    } else {
      page().elements.add(this);
    }
  }

  BasePage page() { return (BasePage) config.getOwningPage(); }

  /**
   * Maps locator[0] to a Selenium strategy applied to locator[1]; an unknown strategy throws
   * IllegalArgumentException.
   */
  private By by() {
    String value = config.getLocator()[1];
    return switch (config.getLocator()[0]) {
      case "id" -> By.id(value);
      case "name" -> By.name(value);
      case "css" -> By.cssSelector(value);
      case "xpath" -> By.xpath(value);
      case "tag" -> By.tagName(value);
      case "class" -> By.className(value);
      case "linkText" -> By.linkText(value);
      default -> throw new IllegalArgumentException(config.getLocator()[0]);
    };
  }

  /**
   * An owning frame is entered first; a top-level browser element without a frame switches back to
   * the top document, while a child keeps the context its parent's lookup leaves. Parents are
   * found recursively, so each lookup walks the whole chain.
   */
  public WebElement find() {
    if (config.getOwningFrame() != null) {
      config.getOwningFrame().setAsCurrent();
    } else if (config.getParent() == null && page().isBrowser()) {
      page().driver().switchTo().defaultContent();
    }
    SearchContext context = config.getParent() == null ? page().driver()
        : ((Element) config.getParent()).find();
    last = context.findElement(by());
    return last;
  }

  /**
   * A missing or stale element counts as false instead of throwing.
   */
  private boolean test(Predicate<WebElement> condition) {
    try {
      return condition.test(find());
    } catch (NotFoundException | StaleElementReferenceException e) { return false; }
  }

  /**
   * args[0], when given, overrides defTimeout; the result is true only if the condition became
   * true before the timeout.
   */
  private boolean await(Supplier<Boolean> condition, int... args) {
    return waitUntil(condition, args.length > 0 ? args[0] : defTimeout) != null;
  }

  private Element on(Consumer<BasePage> call) {
    call.accept(page());
    return this;
  }

  private Element act(UnaryOperator<Actions> actions) { return on(p -> p.act(actions)); }

  /**
   * The name is upper-cased, so "enter" maps to Keys.ENTER; an unknown name throws
   * IllegalArgumentException.
   */
  public CharSequence getKeySeq(String key) {
    return new Util.Key(Keys.valueOf(key.toUpperCase()));
  }

  public Object highlight() {
    return jsExecuteScript("arguments[0].style.outline = '2px solid red'");
  }

  /**
   * Puts the freshly found element first, so scripts see it as arguments[0] and the caller's
   * arguments start at arguments[1].
   */
  private Object[] with(Object... args) {
    return Stream.concat(Stream.of(find()), Stream.of(args)).toArray();
  }

  public Object jsExecuteScript(String script, Object... args) {
    return page().jsExecuteScript(script, with(args));
  }

  public Object jsExecuteAsyncScript(String script, Object... args) {
    return page().jsExecuteAsyncScript(script, with(args));
  }

  public Object jsExecuteMethod(String methodName) {
    return jsExecuteScript("return arguments[0][arguments[1]]()", methodName);
  }

  public String getAttribute(String attr) { return find().getAttribute(attr); }

  public String getStyle(String prop) { return find().getCssValue(prop); }

  public String getTagName() { return find().getTagName(); }

  public String getText() { return find().getText(); }

  public String getValue() { return find().getDomProperty("value"); }

  /**
   * Falls back to the value property when the visible text is empty, as for input fields.
   */
  public String getTextValue() { return getText().isEmpty() ? getValue() : getText(); }

  public byte[] getScreenshotAsBytes() { return find().getScreenshotAs(OutputType.BYTES); }

  public File getScreenshotAsFile() { return find().getScreenshotAs(OutputType.FILE); }

  public String getScreenshotAsBase64() { return find().getScreenshotAs(OutputType.BASE64); }

  public boolean elementExists() { return test(e -> true); }

  public boolean isDisplayed() { return test(WebElement::isDisplayed); }

  public boolean isEnabled() { return test(WebElement::isEnabled); }

  public boolean textToBePresent(String value, int... args) {
    return await(() -> test(e -> e.getText().contains(value)), args);
  }

  public boolean waitForElementTobeDisplayed(int... args) { return await(this::isDisplayed, args); }

  public boolean waitForElementTobeEnabled(int... args) { return await(this::isEnabled, args); }

  /**
   * Waits first for the previously found element to go stale, then for a new match to exist; each
   * wait uses the full timeout. With no earlier lookup only the second wait runs.
   */
  public boolean waitForRefresh(int... args) {
    WebElement old = last;
    return (old == null || await(() -> ExpectedConditions.stalenessOf(old).apply(null), args))
        && await(this::elementExists, args);
  }

  public boolean waitForRefreshEx(int... args) {
    return waitForRefresh(args) && waitForElementTobeDisplayed(args);
  }

  public int getDefTimeout() { return defTimeout; }

  public Element clearText() {
    find().clear();
    return this;
  }

  /**
   * The click action runs only after the native click has been sent.
   */
  public Element click() {
    find().click();
    if (clickAction != null) { clickAction.performAction(); }
    return this;
  }

  public Element clickAt(int x, int y) { return on(p -> p.clickAt(find(), x, y)); }

  public Element clickAndHold() { return on(p -> p.clickAndHold(find())); }

  public Element contextClick() { return on(p -> p.contextClick(find())); }

  public Element deleteText() { return sendKeys(Keys.chord(Keys.CONTROL, "a"), Keys.DELETE); }

  public Element doubleClick() { return on(p -> p.doubleClick(find())); }

  public Element dragAndDrop(IUiElement target) {
    return on(p -> p.dragAndDrop(find(), ((Element) target).find()));
  }

  public Element dragAndDropBy(int x, int y) { return on(p -> p.dragAndDropBy(find(), x, y)); }

  public Element dnd(IUiElement target) { return dragAndDrop(target); }

  public Element dndTo(int x, int y) {
    // Presses on the element, moves to absolute viewport coordinates and releases, all in one
    // chain.
    return act(a -> a.clickAndHold(find()).moveToLocation(x, y).release());
  }

  public Element dndBy(int x, int y) { return dragAndDropBy(x, y); }

  /**
   * Looks up this element and then, recursively, every component, refreshing last throughout the
   * subtree.
   */
  public Element collectData() {
    find();
    components.forEach(Element::collectData);
    return this;
  }

  public Struct.CyRectangle getRect() {
    Rectangle r = find().getRect();
    return new Struct.CyRectangle(r.x, r.y, r.width, r.height);
  }

  public Element init(int... args) { return init(false, args); }

  /**
   * The scroll happens even when the display wait times out; scrollIntoView looks the element up
   * again and throws if it is still missing.
   */
  public Element init(boolean onlyScroll, int... args) {
    if (!onlyScroll) { waitForElementTobeDisplayed(args); }
    scrollIntoView();
    return this;
  }

  public Element initComponents(int... args) {
    components.forEach(c -> c.init(args));
    return this;
  }

  public boolean hasElements() { return test(e -> !e.findElements(By.xpath("./*")).isEmpty()); }

  public boolean hasComponents() { return !components.isEmpty(); }

  public Element pause(int millis) { return on(p -> p.pause(millis)); }

  public Element jsClick() {
    jsExecuteScript("arguments[0].click()");
    return this;
  }

  public Element moveTo() { return on(p -> p.moveToElement(find())); }

  public Element clickAndHold(int xOffset, int yOffset) {
    return act(a -> a.moveToElement(find(), xOffset, yOffset).clickAndHold());
  }

  /**
   * Offsets are from the element's center; args[0] is the hold time in milliseconds, 0 by default.
   */
  public Element clickHoldRelease(int xOffset, int yOffset, int... args) {
    return act(a -> a.moveToElement(find(), xOffset, yOffset).clickAndHold()
        .pause(Duration.ofMillis(args.length > 0 ? args[0] : 0)).release());
  }

  /**
   * Converts offsets from the top-left corner to center offsets: for a 200 by 100 element, (30,
   * 40) becomes (-70, -10). Integer halving rounds odd sizes down.
   */
  public Element clickHoldReleaseRelTL(int xOffset, int yOffset, int... args) {
    Rectangle r = find().getRect();
    return clickHoldRelease(xOffset - r.width / 2, yOffset - r.height / 2, args);
  }

  public Element moveTo(int xOffset, int yOffset) {
    return on(p -> p.moveToElement(find(), xOffset, yOffset));
  }

  public Element moveByOffset(int xOffset, int yOffset) {
    return on(p -> p.moveByOffset(xOffset, yOffset));
  }

  public Element scrollIntoView() {
    jsExecuteScript("arguments[0].scrollIntoView()");
    return this;
  }

  public Element release() { return on(p -> p.release(find())); }

  public Element sendKeys(CharSequence... keys) {
    find().sendKeys(keys);
    return this;
  }

  public Element setClickAction(IAction action) {
    clickAction = action;
    return this;
  }

  public Element keyDown(IKeys key) { return on(p -> p.keyDown(find(), key)); }

  public Element keyUp(IKeys key) { return on(p -> p.keyUp(find(), key)); }

  public Element pressDeviceKey(IAndroidKey key) { return on(p -> p.pressDeviceKey(key)); }

  public Element longPressDeviceKey(IAndroidKey key) {
    return on(p -> p.longPressDeviceKey(key));
  }

  public Element release(int xOffset, int yOffset) {
    return act(a -> a.moveToElement(find(), xOffset, yOffset).release());
  }

  public Element setDefaultTimeout(int timeout) {
    defTimeout = timeout;
    return this;
  }

  /**
   * Polls until every Angular testability reports stable; a page without Angular gives an empty
   * list, which passes at once. A timeout is not reported.
   */
  public Element waitForAngular() {
    await(() -> (Boolean) page().jsExecuteScript("return (window.getAllAngularTestabilities?.()"
        + " || []).every(t => t.isStable())"));
    return this;
  }

  /**
   * The wait's outcome is discarded; the element is returned either way.
   */
  public Element waitForElementToDisappear(int... args) {
    await(() -> !isDisplayed(), args);
    return this;
  }

  public <R> R waitUntil(Supplier<R> condition, int timeout) {
    return page().waitUntil(condition, timeout);
  }

  public String getName() { return getAttribute("name"); }

  public String getTextContent() { return find().getDomProperty("textContent"); }

  public String getFill() { return getStyle("fill"); }

  public String getStroke() { return getStyle("stroke"); }

  public boolean isChecked() { return find().isSelected(); }

  /**
   * Clicks only when the state differs, so repeated calls do not toggle; the click also runs any
   * click action.
   */
  public ICheckbox check() {
    if (!isChecked()) { click(); }
    return this;
  }

  public ICheckbox uncheck() {
    if (isChecked()) { click(); }
    return this;
  }

  /**
   * The frame element is found in the current context and the driver then stays inside it for
   * later lookups.
   */
  public IFrame setAsCurrent() {
    page().driver().switchTo().frame(find());
    return this;
  }

  /**
   * A new Select wraps a fresh lookup on every call; Select rejects elements that are not select
   * tags.
   */
  private Select select() { return new Select(find()); }

  private Element selecting(Consumer<Select> change) {
    change.accept(select());
    return this;
  }

  private static List<String> values(List<WebElement> options) {
    return options.stream().map(o -> o.getDomProperty("value")).toList();
  }

  public List<String> allSelectedOptionsValue() { return values(select().getAllSelectedOptions()); }

  public List<String> getAllOptionsValue() { return values(select().getOptions()); }

  public String getFirstSelectedOptionValue() {
    return select().getFirstSelectedOption().getDomProperty("value");
  }

  public List<String> allSelectedOptionsText() {
    return select().getAllSelectedOptions().stream().map(WebElement::getText).toList();
  }

  public List<String> getAllOptionsText() {
    return select().getOptions().stream().map(WebElement::getText).toList();
  }

  public boolean isMultiSelectAllowed() { return select().isMultiple(); }

  public String getFirstSelectedOptionText() { return select().getFirstSelectedOption().getText(); }

  public Element selectByIndex(int index) { return selecting(s -> s.selectByIndex(index)); }

  public Element selectByValue(String value) { return selecting(s -> s.selectByValue(value)); }

  public Element selectByVisibleText(String text) {
    return selecting(s -> s.selectByVisibleText(text));
  }

  public Element deselectByIndex(int index) { return selecting(s -> s.deselectByIndex(index)); }

  public Element deselectByValue(String value) { return selecting(s -> s.deselectByValue(value)); }

  public Element deselectByVisibleText(String text) {
    return selecting(s -> s.deselectByVisibleText(text));
  }

  public Element deselectAll() { return selecting(Select::deselectAll); }

  public boolean setWorldExtent(double x1, double y1, double x2, double y2) {
    // A zero-width or zero-height extent clears the setting and returns false, which keeps
    // clickWorld from dividing by zero.
    world = x1 == x2 || y1 == y2 ? null : new double[] {x1, y1, x2, y2};
    return world != null;
  }

  public boolean clickWorld(double x, double y) {
    if (world == null) { return false; }
    Rectangle r = find().getRect();
    // World coordinates are scaled into the element box and shifted to center offsets for clickAt.
    // With world (0, 0)-(100, 50), a 200 by 100 element and point (25, 10), x is 25/100*200 - 100
    // = -50 and y is 10/50*100 - 50 = -30; y1 maps to the top edge.
    clickAt((int) ((x - world[0]) / (world[2] - world[0]) * r.width - r.width / 2.0),
        (int) ((y - world[1]) / (world[3] - world[1]) * r.height - r.height / 2.0));
    return true;
  }

  private byte[] image(String type, int x, int y, int width, int height) {
    return Base64.getDecoder().decode((String) jsExecuteScript(IMAGE, x, y, width, height, type));
  }

  /**
   * All zeros copy the whole canvas at its own size.
   */
  public byte[] getPNG() { return getPNG(0, 0, 0, 0); }

  public byte[] getPNG(int x, int y, int width, int height) {
    return image("image/png", x, y, width, height);
  }

  public byte[] getJPG() { return getJPG(0, 0, 0, 0); }

  public byte[] getJPG(int x, int y, int width, int height) {
    return image("image/jpeg", x, y, width, height);
  }
}
